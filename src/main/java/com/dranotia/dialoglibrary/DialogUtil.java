/*
 * Static helpers that build, show and return a SimpleAlertDialog with a title, a body and up to
 * two buttons wired to a DialogButtonClickListener. The three text variants differ only in how the
 * body is styled: default, with a gravity, or with a size and unit. The phone variant replaces the
 * body with an inflated view whose text opens the dialer. In every variant, leftText labels the
 * button that calls onYes and is drawn in #FF7200, while rightText labels the one that calls onNo
 * and is drawn in #333333. Each handler first reports the click to VdsAgent and skips the callback
 * when listener is null.
 */
package com.dranotia.dialoglibrary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class DialogUtil {


    /**
     * Shows a plain-text dialog. showRightBtn decides where the confirm button goes: true puts it
     * on the right, false puts it on the left. In both cases it is always set, so
     * showRightBtn=false with showLeftBtn=false still ends with a single confirm button on the
     * left.
     */
    public static SimpleAlertDialog showTextDialog(final Activity activity, String title,
                                                   String content, String leftText, String rightText, boolean canCanceOutside,
                                                   boolean showLeftBtn, boolean showRightBtn,
                                                   final DialogButtonClickListener listener) {

        SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog(activity).builder()
                .setCanceledOnTouchOutside(canCanceOutside)
                .setTitle(title)
                .setContentMsg(content, android.graphics.Color.parseColor("#666666"));

        // With showLeftBtn set, the decline button (rightText, onNo) is placed on the left before
        // the branch below sets the remaining buttons.
        if (showLeftBtn) {
            simpleAlertDialog.setLeftButton(rightText, android.graphics.Color.parseColor("#333333"), new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (listener != null) {
                        listener.onNo();
                    }

                }
            });
        }

        if (showRightBtn) {
            simpleAlertDialog.setRightButton(leftText, Color.parseColor("#FF7200"), new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (listener != null) {
                        listener.onYes();
                    }
                }
            });
            // With both flags set, the result is confirm on the right and decline on the left.
            if (showLeftBtn) {
                simpleAlertDialog.setLeftButton(rightText, Color.parseColor("#333333"), new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (listener != null) {
                            listener.onNo();
                        }

                    }
                });
            }
        } else {
            // Without a right button, the confirm action takes the left slot.
            simpleAlertDialog.setLeftButton(leftText, Color.parseColor("#FF7200"), new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (listener != null) {
                        listener.onYes();
                    }
                }
            });
            // Here showLeftBtn puts the decline button on the right, so showRightBtn=false with
            // showLeftBtn=true gives confirm left and decline right.
            if (showLeftBtn) {
                simpleAlertDialog.setRightButton(rightText, Color.parseColor("#333333"), new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (listener != null) {
                            listener.onNo();
                        }
                    }
                });
            }
        }

        // When the dialog object is a Dialog, it is shown through VdsAgent.showDialog; otherwise
        // its own show() runs. Either way the same instance is returned, so the caller keeps a
        // handle to it.
        if ((Object) simpleAlertDialog instanceof Dialog) {
            VdsAgent.showDialog((Dialog) (Object) simpleAlertDialog);
        } else {
            simpleAlertDialog.show();
        }
        return simpleAlertDialog;
    }

    /**
     * Same flow and button placement as showTextDialog. The only difference is the extra
     * contentGravity passed to setContentMsg along with the body text and color.
     */
    public static SimpleAlertDialog showTextDialog_MsgGravity(final Activity activity, String title,
                                                              String content, int contentGravity, String leftText, String rightText, boolean canCanceOutside,
                                                              boolean showLeftBtn, boolean showRightBtn,
                                                              final DialogButtonClickListener listener) {

        SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog(activity).builder()
                .setCanceledOnTouchOutside(canCanceOutside)
                .setTitle(title)
                .setContentMsg(content, Color.parseColor("#666666"), contentGravity);

        if (showLeftBtn) {
            simpleAlertDialog.setLeftButton(rightText, Color.parseColor("#333333"), new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (listener != null) {
                        listener.onNo();
                    }

                }
            });
        }

        // Confirm goes to the right slot when showRightBtn is set, with decline on the left if
        // showLeftBtn is also set.
        if (showRightBtn) {
            simpleAlertDialog.setRightButton(leftText, Color.parseColor("#FF7200"), new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (listener != null) {
                        listener.onYes();
                    }

                }
            });
            if (showLeftBtn) {
                simpleAlertDialog.setLeftButton(rightText, Color.parseColor("#333333"), new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (listener != null) {
                            listener.onNo();
                        }
                    }
                });
            }
        } else {
            // Otherwise confirm takes the left slot and decline, if shown, goes to the right.
            simpleAlertDialog.setLeftButton(leftText, Color.parseColor("#FF7200"), new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (listener != null) {
                        listener.onYes();
                    }

                }
            });
            if (showLeftBtn) {
                simpleAlertDialog.setRightButton(rightText, Color.parseColor("#333333"), new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (listener != null) {
                            listener.onNo();
                        }

                    }
                });
            }
        }

        // Shown and returned the same way as in showTextDialog.
        if ((Object) simpleAlertDialog instanceof Dialog) {
            VdsAgent.showDialog((Dialog) (Object) simpleAlertDialog);
        } else {
            simpleAlertDialog.show();
        }
        return simpleAlertDialog;
    }

    /**
     * Same flow and button placement as showTextDialog. contentSize and contentSizeUnit are passed
     * to setContentMsg along with the body text and color.
     */
    public static SimpleAlertDialog showTextDialog_MsgSize(final Activity activity, String title,
                                                           String content, int contentSize, int contentSizeUnit, String leftText, String rightText, boolean canCanceOutside,
                                                           boolean showLeftBtn, boolean showRightBtn,
                                                           final DialogButtonClickListener listener) {

        SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog(activity).builder()
                .setCanceledOnTouchOutside(canCanceOutside)
                .setTitle(title)
                .setContentMsg(content, Color.parseColor("#666666"), contentSize, contentSizeUnit);

        if (showLeftBtn) {
            simpleAlertDialog.setLeftButton(rightText, Color.parseColor("#333333"), new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (listener != null) {
                        listener.onNo();
                    }

                }
            });
        }

        // Confirm goes to the right slot when showRightBtn is set, with decline on the left if
        // showLeftBtn is also set.
        if (showRightBtn) {
            simpleAlertDialog.setRightButton(leftText, Color.parseColor("#FF7200"), new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (listener != null) {
                        listener.onYes();
                    }

                }
            });
            if (showLeftBtn) {
                simpleAlertDialog.setLeftButton(rightText, Color.parseColor("#333333"), new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (listener != null) {
                            listener.onNo();
                        }
                    }
                });
            }
        } else {
            // Otherwise confirm takes the left slot and decline, if shown, goes to the right.
            simpleAlertDialog.setLeftButton(leftText, Color.parseColor("#FF7200"), new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (listener != null) {
                        listener.onYes();
                    }

                }
            });
            if (showLeftBtn) {
                simpleAlertDialog.setRightButton(rightText, Color.parseColor("#333333"), new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (listener != null) {
                            listener.onNo();
                        }

                    }
                });
            }
        }

        // Shown and returned the same way as in showTextDialog.
        if ((Object) simpleAlertDialog instanceof Dialog) {
            VdsAgent.showDialog((Dialog) (Object) simpleAlertDialog);
        } else {
            simpleAlertDialog.show();
        }
        return simpleAlertDialog;
    }


    /**
     * Shows a dialog whose body is a custom view: content followed by telphone, with the number
     * drawn in #009def. Unlike the text variants, no decline button is placed before the branch
     * below, so every button comes from that branch.
     */
    public static SimpleAlertDialog showPhoneDialog(final Activity activity, String title,
                                                    String content, final String telphone, String leftText, String rightText, boolean canCanceOutside,
                                                    boolean showLeftBtn, boolean showRightBtn,
                                                    final DialogButtonClickListener listener) {

        // Inflated with a null parent, so the root layout params from the XML are not applied.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.view_phone_content, null);
        TextView tvContent = (TextView) contentView.findViewById(R.id.tv_content);
        // content and telphone are joined into HTML as given, so characters such as < in either
        // string are read as markup. For content "Call " and number 12345, the markup is Call
        // <font color='#009def'>12345</font>.
        tvContent.setText(Html.fromHtml(content + "<font color='#009def'>" + telphone + "</font>"));
        // Tapping the body sends an ACTION_DIAL intent with a tel: URI, which opens the dialer
        // with the number filled in without placing the call.
        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent phoneIntent = new Intent(
                        "android.intent.action.DIAL", Uri.parse("tel:" + telphone));
                // Started from the passed activity, which this listener holds for as long as the
                // content view keeps it.
                activity.startActivity(phoneIntent);
            }
        });


        SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog(activity).builder()
                .setCanceledOnTouchOutside(canCanceOutside)
                .setTitle(title)
                .setContentView(contentView);


        // showRightBtn=true puts confirm on the right, and decline on the left only if
        // showLeftBtn. false puts confirm on the left, and decline on the right only if
        // showLeftBtn.
        if (showRightBtn) {
            simpleAlertDialog.setRightButton(leftText, Color.parseColor("#FF7200"), new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (listener != null) {
                        listener.onYes();
                    }

                }
            });
            if (showLeftBtn) {
                simpleAlertDialog.setLeftButton(rightText, Color.parseColor("#333333"), new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (listener != null) {
                            listener.onNo();
                        }
                    }
                });
            }
        } else {
            simpleAlertDialog.setLeftButton(leftText, Color.parseColor("#FF7200"), new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (listener != null) {
                        listener.onYes();
                    }

                }
            });
            if (showLeftBtn) {
                simpleAlertDialog.setRightButton(rightText, Color.parseColor("#333333"), new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (listener != null) {
                            listener.onNo();
                        }

                    }
                });
            }
        }

        // Shown and returned the same way as in the text variants.
        if ((Object) simpleAlertDialog instanceof Dialog) {
            VdsAgent.showDialog((Dialog) (Object) simpleAlertDialog);
        } else {
            simpleAlertDialog.show();
        }
        return simpleAlertDialog;
    }


}
