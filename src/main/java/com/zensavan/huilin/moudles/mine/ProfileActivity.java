/*
 * Shows and edits the signed-in member's profile. On start it posts the member number to fetch the
 * profile and fills the form. It then fetches the list of shopping-intent choices and ticks those
 * already stored in the profile, moving the state layout between loading, content and failure.
 * Saving copies the form into the loaded Profile object, uploads a newly cropped portrait first
 * when there is one to get its server address, and then posts every profile field. The save button
 * stays unclickable from the start of saving until a reply or failure arrives.
 */
package com.zensavan.huilin.moudles.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.zensavan.huilin.R;
import com.zensavan.huilin.application.HuiApplication;
import com.zensavan.huilin.base.BaseActivity;
import com.zensavan.huilin.bean.Profile;
import com.zensavan.huilin.bean.ProfileIntent;
import com.zensavan.huilin.bean.ProfileSaveResult;
import com.zensavan.huilin.bean.UploadResp;
import com.zensavan.huilin.bean.UserModel;
import com.zensavan.huilin.constant.Urls;
import com.zensavan.huilin.moudles.mine.adapter.ProfileIntentAdapter;
import com.zensavan.huilin.utils.DateUtils;
import com.zensavan.huilin.utils.JsonUtils;
import com.zensavan.huilin.utils.StringUtils;
import com.zensavan.huilin.utils.ToastUtils;
import com.zensavan.huilin.utils.http.DESHelp;
import com.zensavan.huilin.utils.http.HttpRequestUtils;
import com.zensavan.huilin.utils.http.ResultCallback;
import com.zensavan.huilin.utils.image.GlideCircleTransform;
import com.zensavan.huilin.widget.OnItemClickListener;
import com.zensavan.huilin.widget.Refreshable;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.dranotia.dialoglibrary.SimpleFullScreenDialog;
import com.dranotia.switchstates.StateLayout;
import com.dranotia.switchstates.interfaces.StateFailureInterface;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.durban.Durban;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ProfileActivity extends BaseActivity implements Refreshable {

    /**
     * Relative endpoint paths passed to HttpRequestUtils.url: fetch profile, fetch intent choices,
     * and save profile.
     */
    private static final String URL_GET_PROFILE = "/member/memberDataQuery.htm", URL_GET_INTENTS = "/member/queryIntentdicList.htm", URL_SAVE_PROFILE = "/member/memberDataUpdate.htm";

    @BindView(R.id.state)
    StateLayout stateLayout;
    @BindView(R.id.portrait_parent)
    View portraitParent;
    @BindView(R.id.portrait)
    ImageView imagePortrait;
    @BindView(R.id.input_name)
    EditText inputName;
    @BindView(R.id.input_real)
    EditText inputRealName;
    @BindView(R.id.birthday_parent)
    View birthdayParent;
    @BindView(R.id.birthday)
    TextView textBirthday;
    @BindView(R.id.input_phone)
    TextView textPhone;
    @BindView(R.id.input_address)
    EditText inputAddress;
    @BindView(R.id.input_family)
    EditText inputFamilyMemberCount;
    @BindView(R.id.input_income)
    EditText inputIncome;
    @BindView(R.id.grid_view)
    RecyclerView gridIntents;
    @BindView(R.id.button_save)
    View buttonSave;

    /**
     * portraitImage is the local path of the cropped portrait; it is set only in onActivityResult
     * and, when non-empty, uploaded on save. birthday is the date string sent on save; it is
     * seeded from the loaded profile and replaced by the picker.
     */
    private String portraitImage, birthday;
    /**
     * Server profile from the last successful fetch. It is null until then, and attemptSave does
     * nothing while it is null; its fields are overwritten from the form on save.
     */
    private Profile profile;
    private ProfileIntentAdapter intentAdapter;
    /**
     * Backing list shared with intentAdapter, so it is cleared and refilled in place rather than
     * replaced. The items' checked flags are the user's current selection.
     */
    private List<ProfileIntentAdapter.Dummy> intents = new ArrayList<>();
    /**
     * Built lazily on the first birthday tap and then reused, so its starting date comes from the
     * profile as loaded at that moment.
     */
    private TimePickerView datePicker;
    /**
     * Kept so that a dialog from an earlier save can be dismissed before a new one is shown.
     */
    private SimpleFullScreenDialog prizeDialog;

    @Override
    public int getLayoutID() {
        return R.layout.activity_profile;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // initViews must run before bindListeners, because bindListeners sets a click listener on
        // intentAdapter, which initViews creates.
        initViews();
        bindListeners();
        refresh();
    }

    private void initViews() {
        mTabTitleBar.setCenterText("我的资料");
        gridIntents.setHasFixedSize(true);
        gridIntents.setItemAnimator(new DefaultItemAnimator());
        // Three choices per row; nested scrolling is off so the grid moves with its scrolling
        // parent instead of scrolling on its own.
        gridIntents.setLayoutManager(new GridLayoutManager(mContext, 3));
        gridIntents.setNestedScrollingEnabled(false);
        intentAdapter = new ProfileIntentAdapter(mContext, intents);
        gridIntents.setAdapter(intentAdapter);
    }

    private void bindListeners() {
        // Retry from the failure state repeats the whole load chain, profile first and then
        // intents.
        stateLayout.setOnFailureRetryListener(new StateFailureInterface.OnRetryListener() {
            @Override
            public void onRetry() {
                refresh();
            }
        });
        portraitParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets the user pick one image or take one with the camera, then hands its path to
                // Durban for a square crop of at most 500 by 500. The crop result comes back
                // through onActivityResult under request code 200.
                Album.image(mContext)
                        .singleChoice()
                        .camera(true)
                        .widget(Widget.newDarkBuilder(mContext)
                                .title("选择图片")
                                .statusBarColor(ContextCompat.getColor(mContext, R.color.black))
                                .toolBarColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
                                .mediaItemCheckSelector(ContextCompat.getColor(mContext, R.color.albumSelectorNormal), ContextCompat.getColor(mContext, R.color.colorPrimary))
                                .bucketItemCheckSelector(ContextCompat.getColor(mContext, R.color.albumSelectorNormal), ContextCompat.getColor(mContext, R.color.colorPrimary))
                                .build())
                        .columnCount(3)
                        .onResult(new Action<ArrayList<AlbumFile>>() {
                            @Override
                            public void onAction(@NonNull ArrayList<AlbumFile> result) {
                                // An empty result, with nothing picked, starts no crop.
                                if (!result.isEmpty()) {
                                    Durban.with(ProfileActivity.this)
                                            .title("编辑")
                                            .statusBarColor(ContextCompat.getColor(mContext, R.color.black))
                                            .toolBarColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
                                            .inputImagePaths(result.get(0).getPath())
                                            .maxWidthHeight(500, 500)
                                            .aspectRatio(1, 1)
                                            .requestCode(200)
                                            .start();
                                }
                            }
                        })
                        .start();
            }
        });
        birthdayParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker's initial date is the profile's stored birthdate parsed as
                // yyyy-MM-dd, or the current date when that field is empty.
                if (datePicker == null) {
                    Calendar birthDate = Calendar.getInstance();
                    if (!TextUtils.isEmpty(profile.birthdate)) {
                        birthDate.setTime(DateUtils.getDateByFormat(profile.birthdate, "yyyy-MM-dd"));
                    }
                    datePicker = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            // Only the local birthday and its label change here; profile.birthdate
                            // is updated later, in attemptSave.
                            birthday = DateUtils.getStringByFormat(date, "yyyy-MM-dd");
                            textBirthday.setText(birthday);
                        }
                    })
                            .setType(new boolean[]{true, true, true, false, false, false})
                            .setDate(birthDate)
                            .build();
                }
                datePicker.show();
            }
        });
        intentAdapter.setOnItemClickListener(new OnItemClickListener<ProfileIntentAdapter.Dummy>() {
            @Override
            public void onClick(View view, int position, ProfileIntentAdapter.Dummy data) {
                // The flag on the shared item is the whole selection state; attemptSave reads it
                // back from the intents list.
                data.setChecked(!data.isChecked());
                intentAdapter.notifyDataSetChanged();
            }
        });
        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptSave();
            }
        });
    }

    @Override
    public void refresh() {
        requestProfile();
    }

    /**
     * Validates the form, copies it into the profile, then starts the upload-or-save chain. Only
     * the real name is required: an empty one shows a toast, focuses that field and returns before
     * any profile field is changed.
     */
    private void attemptSave() {
        if (profile == null) {
            return;
        }
        String realName = inputRealName.getText().toString();
        if (TextUtils.isEmpty(realName)) {
            ToastUtils.showToast(mContext, "请输入真实姓名");
            inputRealName.requestFocus();
            return;
        }
        // Text is copied as typed, so an empty field becomes an empty string, not null.
        profile.accountnumber = inputName.getText().toString();
        profile.name = realName;
        // birthday can still be null or empty if the profile had no date and the picker was never
        // used.
        profile.birthdate = birthday;
        profile.address = inputAddress.getText().toString();
        profile.familycount = inputFamilyMemberCount.getText().toString();
        profile.familymoney = inputIncome.getText().toString();
        // Rebuilds the intention id list from the checked items in grid order, so unticked ids are
        // dropped. Example: with items 1, 2 and 3 and only 2 and 3 checked, intentions becomes [2,
        // 3].
        if (profile.intentions == null) {
            profile.intentions = new ArrayList<>();
        } else {
            profile.intentions.clear();
        }
        for (ProfileIntentAdapter.Dummy item : intents) {
            if (item.isChecked()) {
                profile.intentions.add(item.getId());
            }
        }
        // The portrait step always runs next; it goes straight to requestSave when no new image
        // was cropped.
        uploadPortrait();
    }

    private void uploadPortrait() {
        // Blocks repeated taps. Every failure path below, and requestSave's reply, make the button
        // clickable again.
        buttonSave.setClickable(false);
        showLoading();
        // With no new crop, the existing headpic is kept and the profile is saved directly.
        if (TextUtils.isEmpty(portraitImage)) {
            requestSave();
        } else {
            PostRequest<String> request = OkGo.<String>post(Urls.getFullUrl("/neighborhoodCircle/upLoadImgs.htm?r=api/sharesubmit"))
                    .params("tag", 0);
            request.params("file", new File(portraitImage));
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    boolean successful = false;
                    // Success needs every step to pass: the hex body decodes to bytes, decryption
                    // yields text, the JSON status is "1", and the image list is non-empty. The
                    // first image address then becomes the new headpic. Any exception while
                    // decrypting or parsing leaves successful false.
                    if (response != null) {
                        // the response body is hex-encoded DES ciphertext
                        byte[] data = DESHelp.parseHexStr2Byte(response.body());
                        if (data != null) {
                            try {
                                String decrypted = DESHelp.decrypt(new String(data), "YOUR_DES_KEY");
                                if (!TextUtils.isEmpty(decrypted)) {
                                    UploadResp result = JsonUtils.getObject(decrypted, UploadResp.class);
                                    UploadResp.Pics pics = result.data;
                                    if (TextUtils.equals("1", result.status) && pics != null && pics.imgaddrlist != null && !pics.imgaddrlist.isEmpty()) {
                                        profile.headpic = pics.imgaddrlist.get(0).imgaddr;
                                        successful = true;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The profile is saved only after the upload yields an address. A failed
                    // upload therefore leaves the portrait and every other field unsaved on the
                    // server.
                    if (successful) {
                        requestSave();
                    } else {
                        ToastUtils.showToast(mContext, "上传图片失败");
                        hideLoading();
                        buttonSave.setClickable(true);
                    }
                }

                // Network or HTTP failures restore the button and the loading state without saving
                // anything.
                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    ToastUtils.showToast(mContext, "上传图片失败");
                    hideLoading();
                    buttonSave.setClickable(true);
                }
            });
        }
    }

    private void requestSave() {
        // With no signed-in user nothing is posted, and the button and loading state are restored.
        UserModel user = HuiApplication.getUserInfo();
        if (user == null) {
            hideLoading();
            buttonSave.setClickable(true);
            return;
        }
        // Sends every field, including those this screen cannot edit (tel, qq, wxname, appliances,
        // events), with their loaded values. The three list fields are passed through
        // StringUtils.joinToString with a "," argument.
        new HttpRequestUtils(mContext)
                .url(URL_SAVE_PROFILE)
                .params("memberno", user.getMemberno())
                .params("accountnumber", profile.accountnumber)
                .params("name", profile.name)
                .params("tel", profile.tel)
                .params("birthdate", profile.birthdate)
                .params("address", profile.address)
                .params("familycount", profile.familycount)
                .params("familymoney", profile.familymoney)
                .params("qq", profile.qq)
                .params("wxname", profile.wxname)
                .params("headpic", profile.headpic)
                .params("buyappliances", StringUtils.joinToString(profile.appliances, null, ","))
                .params("events", StringUtils.joinToString(profile.events, null, ","))
                .params("shoppintention", StringUtils.joinToString(profile.intentions, null, ","))
                .post(new ResultCallback() {
                    @Override
                    @SuppressLint("InflateParams")
                    public void onSuccess(String json, String message) {
                        // Loading is cleared before the result is checked; the failure branches
                        // call onFailure, which clears it again.
                        if (!TextUtils.isEmpty(json)) {
                            hideLoading();
                            buttonSave.setClickable(true);
                            final ProfileSaveResult result = JsonUtils.getObject(json, ProfileSaveResult.class);
                            if (result != null) {
                                // success "1" means the save went through. updatestatus "0" then
                                // shows the prize dialog with the gold amount, or "0" when that
                                // field is absent; any other updatestatus shows a toast and closes
                                // the screen.
                                if (TextUtils.equals("1", result.success)) {
                                    if (TextUtils.equals("0", result.updatestatus)) {
                                        if (prizeDialog != null) {
                                            prizeDialog.dismiss();
                                        }
                                        prizeDialog = new SimpleFullScreenDialog(mContext)
                                                .setContentView(LayoutInflater.from(mContext).inflate(R.layout.dialog_complete_prize, null))
                                                .bindSimple(R.id.confirm, new SimpleFullScreenDialog.SimpleAction() {
                                                    @Override
                                                    public void action(View v) {
                                                        // Confirm closes the activity, so leaving this
                                                        // dialog also leaves the screen.
                                                        finish();
                                                    }
                                                }, true)
                                                .injectSimple(R.id.gold, new SimpleFullScreenDialog.SimpleAction<TextView>() {
                                                    @Override
                                                    public void action(TextView view) {
                                                        view.setText(StringUtils.checkString(result.gold, "0"));
                                                    }
                                                })
                                                .setCanceledByReturn(false);
                                        prizeDialog.show();
                                    } else {
                                        ToastUtils.showToast(mContext, "保存成功");
                                        finish();
                                    }
                                } else {
                                    // A reply that is empty, does not parse, or does not report
                                    // success is passed to onFailure with the server message.
                                    onFailure("-1", message);
                                }
                            } else {
                                onFailure("-1", message);
                            }
                        } else {
                            onFailure("-1", message);
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        hideLoading();
                        buttonSave.setClickable(true);
                        ToastUtils.showToast(mContext, message);
                    }
                });
    }

    /**
     * Loads the profile and fills the form, then chains requestIntents; the content state is shown
     * only after the intents also load. With no signed-in user it returns silently and leaves the
     * state layout unchanged.
     */
    private void requestProfile() {
        UserModel user = HuiApplication.getUserInfo();
        if (user == null) {
            return;
        }
        stateLayout.switchState(StateLayout.State.ING);
        new HttpRequestUtils(mContext)
                .url(URL_GET_PROFILE)
                .params("memberno", user.getMemberno())
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String json, String message) {
                        if (!TextUtils.isEmpty(json)) {
                            profile = JsonUtils.getObject(json, Profile.class);
                            if (profile != null) {
                                // The portrait is center-cropped and then made circular, with the
                                // default image shown while loading or on error.
                                Glide.with(mContext)
                                        .load(profile.headpic)
                                        .transform(new CenterCrop(mContext), new GlideCircleTransform(mContext))
                                        .placeholder(R.mipmap.content_portrait_default)
                                        .error(R.mipmap.content_portrait_default)
                                        .into(imagePortrait);
                                inputName.setText(StringUtils.checkString(profile.accountnumber));
                                inputRealName.setText(StringUtils.checkString(profile.name));
                                // Keeps the raw date for saving, while the label shows a prompt
                                // when no date is stored.
                                birthday = profile.birthdate;
                                textBirthday.setText(StringUtils.checkString(profile.birthdate, "请选择生日"));
                                textPhone.setText(StringUtils.checkString(profile.tel));
                                inputAddress.setText(StringUtils.checkString(profile.address));
                                inputFamilyMemberCount.setText(StringUtils.checkString(profile.familycount));
                                inputIncome.setText(StringUtils.checkString(profile.familymoney));

                                // Intents are requested only at this point, so that
                                // injectChosenIntents has profile.intentions to match against.
                                requestIntents();
                            } else {
                                onFailure("-1", message);
                            }
                        } else {
                            onFailure("-1", message);
                        }
                    }

                    // A failed profile fetch shows the failure state, whose retry runs refresh
                    // again.
                    @Override
                    public void onFailure(String code, String message) {
                        stateLayout.switchState(StateLayout.State.FAILURE, message);
                    }
                });
    }

    private void requestIntents() {
        new HttpRequestUtils(mContext)
                .url(URL_GET_INTENTS)
                .params("pid", 3)
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String json, String message) {
                        if (!TextUtils.isEmpty(json)) {
                            List<ProfileIntent> shoppingIntents = JsonUtils.getArray(json, ProfileIntent.class);
                            // The list is cleared even when the reply parses to nothing, so a
                            // retry never duplicates items.
                            intents.clear();
                            if (shoppingIntents != null && !shoppingIntents.isEmpty()) {
                                intents.addAll(shoppingIntents);
                            }

                            // Must run after the list is filled and before the adapter refresh, so
                            // the grid first draws with the stored choices already ticked.
                            injectChosenIntents();
                            intentAdapter.notifyDataSetChanged();
                            stateLayout.switchState(StateLayout.State.CONTENT);
                        } else {
                            onFailure("-1", message);
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        stateLayout.switchState(StateLayout.State.FAILURE, message);
                    }
                });
    }

    /**
     * Sets each item's checked flag to whether its id appears in profile.intentions. Example: with
     * intentions [4, 7] and items with ids 4, 5 and 7, items 4 and 7 end up checked and 5
     * unchecked. With no profile, no items, or no stored intentions, it changes nothing.
     */
    private void injectChosenIntents() {
        if (profile == null || intents.isEmpty()) {
            return;
        }
        List<Integer> chosen = profile.intentions;
        if (chosen == null || chosen.isEmpty()) {
            return;
        }
        for (ProfileIntentAdapter.Dummy intent : intents) {
            intent.setChecked(chosen.contains(intent.getId()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful crop under request code 200 is handled; any other result, including a
        // cancelled crop, is ignored.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 200:
                        ArrayList<String> originList = Durban.parseResult(data);
                        if (!originList.isEmpty()) {
                            // Stores the first cropped path for upload on save and previews it at
                            // once, in the same circular style as the loaded portrait.
                            portraitImage = originList.get(0);
                            Glide.with(mContext)
                                    .load(portraitImage)
                                    .transform(new CenterCrop(mContext), new GlideCircleTransform(mContext))
                                    .placeholder(R.mipmap.content_portrait_default)
                                    .error(R.mipmap.content_portrait_default)
                                    .into(imagePortrait);
                        }
                        break;
                }
                break;
        }
    }

}
