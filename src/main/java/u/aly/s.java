/*
 * Gathers queued items and several lazily built records from the Android context and writes them
 * into the object passed to a(bp). Items are queued with a(q) and one pending value is stored with
 * a(ao); both live under this instance's lock. The records held in c, d_3 and e_3 are created on
 * first access and filled once from the context, while the values from f(), g(), h(), i() and j()
 * are fetched again on every call.
 */
package u.aly;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.umeng.analytics.AnalyticsConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class s {
    private Context f_2 = null;
    private List<q> a = new ArrayList();
    private ao b = null;
    private aq c = null;
    private at d_3 = null;
    private bh e_3 = null;

    public s(Context context) {
        this.f_2 = context;
    }

    public Context a() {
        return this.f_2;
    }

    /**
     * The count is the queue size plus one when a pending session value is held, for example 3
     * queued items and a set b give 4.
     */
    public synchronized int b() {
        int count;
        count = this.a.size();
        if (this.b != null) {
            count++;
        }
        return count;
    }

    public synchronized void a(q item) {
        this.a.add(item);
    }

    /**
     * Does nothing when the app key lookup returns null, so queued items are kept until a later
     * call finds a key.
     */
    public void a(bp imprint) {
        String appKey = z.g(this.f_2);
        if (appKey != null) {
            synchronized (this) {
                // The pending value is handed over and cleared only when the aa check passes,
                // otherwise it stays for the next call.
                if (this.b != null && new aa(this.f_2).f()) {
                    imprint.a(this.b);
                    this.b = null;
                }
                // Each queued item writes into imprint with the app key, and the queue is emptied
                // while the lock is still held so no item is written twice.
                for (q item : this.a) {
                    item.a(imprint, appKey);
                }
                this.a.clear();
            }
            // These calls run outside the lock, but the three lazy getters take the lock
            // themselves.
            imprint.a(c());
            imprint.a(d());
            imprint.a(e());
            imprint.a(h());
            imprint.a(f());
            imprint.a(g());
            imprint.a(j());
            imprint.a(i());
        }
    }

    public synchronized void a(ao session) {
        this.b = session;
    }

    /**
     * The record is cached even if filling it fails partway, because the helper only prints the
     * exception; later calls return that partly filled record.
     */
    public synchronized aq c() {
        if (this.c == null) {
            this.c = new aq();
            a(this.f_2);
        }
        return this.c;
    }

    public synchronized at d() {
        if (this.d_3 == null) {
            this.d_3 = new at();
            b(this.f_2);
        }
        return this.d_3;
    }

    public synchronized bh e() {
        if (this.e_3 == null) {
            this.e_3 = new bh();
            c(this.f_2);
        }
        return this.e_3;
    }

    /**
     * Returns null on any exception, and a(bp) passes that null on unchanged.
     */
    public bc f() {
        try {
            return f.a(this.f_2).a();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public bb g() {
        try {
            return d.a(this.f_2).b();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * On failure it returns a new, unfilled ar rather than null.
     */
    public ar h() {
        try {
            return aa.a(this.f_2);
        } catch (Exception e) {
            e.printStackTrace();
            return new ar();
        }
    }

    public Map<String, Integer> i() {
        return ak.a(this.f_2).e();
    }

    /**
     * Returns null unless the lookup yields an array whose first two entries are both non-empty.
     */
    public ap j() {
        String[] UmengKey = com.umeng.analytics.e.a(this.f_2);
        if (UmengKey == null || TextUtils.isEmpty(UmengKey[0]) || TextUtils.isEmpty(UmengKey[1])) {
            return null;
        }
        return new ap(UmengKey[0], UmengKey[1]);
    }

    /**
     * Wrapper type and version are copied only when both are set. A non-numeric value from bs.c
     * makes parseInt throw, which skips the two setters after it.
     */
    private void a(Context context) {
        try {
            this.c.a(AnalyticsConfig.getAppkey(context));
            this.c.e(AnalyticsConfig.getChannel(context));
            if (!(AnalyticsConfig.mWrapperType == null || AnalyticsConfig.mWrapperVersion == null)) {
                this.c.f(AnalyticsConfig.mWrapperType);
                this.c.g(AnalyticsConfig.mWrapperVersion);
            }
            this.c.c(bs.u(context));
            this.c.a(bm.ANDROID);
            this.c.d("5.6.1");
            this.c.b(bs.d(context));
            this.c.a(Integer.parseInt(bs.c(context)));
            this.c.c(AnalyticsConfig.mVerticalType);
            this.c.d(AnalyticsConfig.getSDKVersion());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void b(Context context) {
        try {
            this.d_3.f(bs.a());
            this.d_3.a(bs.f(context));
            this.d_3.b(bs.g(context));
            this.d_3.c(bs.p(context));
            this.d_3.e(Build.MODEL);
            this.d_3.g("Android");
            this.d_3.h(Build.VERSION.RELEASE);
            // The two entries are passed to bk in reverse order, second entry first.
            int[] dim = bs.r(context);
            if (dim != null) {
                this.d_3.a(new bk(dim[1], dim[0]));
            }
            if (!(AnalyticsConfig.GPU_RENDERER == null || AnalyticsConfig.GPU_VENDER == null)) {
            }
            this.d_3.i(Build.BOARD);
            this.d_3.j(Build.BRAND);
            this.d_3.a(Build.TIME);
            this.d_3.k(Build.MANUFACTURER);
            this.d_3.l(Build.ID);
            this.d_3.m(Build.DEVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void c(Context context) {
        try {
            // The first entry selects the access type, with anything other than the two matched
            // labels recorded as unknown.
            String[] networkType = bs.j(context);
            if ("Wi-Fi".equals(networkType[0])) {
                this.e_3.a(an.ACCESS_TYPE_WIFI);
            } else if ("2G/3G".equals(networkType[0])) {
                this.e_3.a(an.ACCESS_TYPE_2G_3G);
            } else {
                this.e_3.a(an.ACCESS_TYPE_UNKNOWN);
            }
            if (!"".equals(networkType[1])) {
                this.e_3.e(networkType[1]);
            }
            this.e_3.c(bs.s(context));
            // The operator array is read at indexes 0 and 1, and any exception here leaves the
            // remaining fields unset.
            String[] operator = bs.n(context);
            this.e_3.b(operator[0]);
            this.e_3.a(operator[1]);
            this.e_3.a(bs.m(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true for every field id.
     */
    protected boolean a(int fieldId) {
        return true;
    }
}
