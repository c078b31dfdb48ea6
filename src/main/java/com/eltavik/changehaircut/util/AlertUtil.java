/*
 * Static helpers that build and show dialogs through CustomDialog.Builder, plus a rating flow
 * through ComentDialog.Builder. Each helper sets a message, wires two button listeners, then calls
 * create with a layout resource and shows the result. For every select or contact layout, the
 * button views are restyled between create and show. Except in the contact chooser, the positive
 * button only dismisses, and any further action sits on the negative button: finishing the
 * activity, feedback, rating, sharing or launching the editor. Action listeners dismiss their
 * dialog before starting the action.
 */
package com.eltavik.changehaircut.util;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.cysano.common.rate.AppRater;
import com.eltavik.changehaircut.R;
import com.eltavik.changehaircut.activities.EditPictureActivity;
import com.eltavik.changehaircut.activities.HairstyleShowActivity;
import com.eltavik.changehaircut.activities.Main2Activity;
import com.eltavik.changehaircut.views.AutoResizeTextView;
import com.eltavik.changehaircut.views.ComentDialog;
import com.eltavik.changehaircut.views.CustomDialog;

public class AlertUtil {

    /**
     * Shows the rating dialog. Any rating first records that a comment was given and hides the
     * comment entry on Main2Activity or HairstyleShowActivity; the level then picks the follow-up
     * dialog.
     */
    public static void showCommentAlertDialog(final Activity activity) {
        ComentDialog.Builder builder = new ComentDialog.Builder(activity);
        builder.setCommentListener(new ComentDialog.CommentResultListener() {

            @Override
            public void resultLevel(int level) {
                // The flag is written for every level before any follow-up dialog appears, so
                // closing the follow-up without acting still leaves it set.
                SPUtil.putCommentDot(true);
                if (activity instanceof Main2Activity) {
                    Main2Activity mainActivity = (Main2Activity) activity;
                    // Clearing the animation first stops it; setting GONE alone does not stop an
                    // animation attached to the view.
                    mainActivity.getComentButton().clearAnimation();
                    mainActivity.getComentButton().setVisibility(View.GONE);
                }

                // The two checks are independent. For any other activity type, only the flag is
                // saved and the follow-up dialog still appears.
                if (activity instanceof HairstyleShowActivity) {
                    ((HairstyleShowActivity) activity).getCommentLayout().setVisibility(View.GONE);
                }

                // Level 1 invites the user to rate the app and level 2 asks for suggestions. Every
                // other value, such as 0 or 3, falls to the last branch, which asks for
                // complaints. Accepting in either of those two calls GotoUtil.gotoFeedback.
                if (level == 1) {
                    //弹框去评价
                    CustomDialog.Builder builder = new CustomDialog.Builder(activity);
                    builder.setMessage("是否愿意为我们评一个好评?这是对我们最大的鼓励!");
                    builder.setPositiveButton("不了", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    builder.setNegativeButton("愿意", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Accepting hands the activity to AppRater.goRating; declining only
                            // closes the dialog.
                            new AppRater().goRating(activity);
                        }
                    });
                    // Only this branch uses nice_dialog_layout and leaves the buttons with the
                    // layout's own styling.
                    builder.create(R.layout.nice_dialog_layout).show();
                } else if (level == 2) {
                    //评分一般
                    CustomDialog.Builder builder = new CustomDialog.Builder(activity);
                    builder.setMessage("感谢您的评价!是否对我们有什么改善建议?");
                    builder.setPositiveButton("没有", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("提下建议", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            GotoUtil.gotoFeedback(activity);
                        }
                    });

                    CustomDialog dialog = builder.create(R.layout.select_dialog_layout);

                    // The button views are taken from the builder after create has returned and
                    // are restyled before show, the same order every select dialog in this class
                    // follows.
                    builder.getPositiveButton().setBackgroundResource(R.drawable.shape_corner_left_bottom_white);
                    builder.getPositiveButton().setTextColor(0xFFFA74B1);
                    builder.getNegativeButton().setBackgroundResource(R.drawable.shape_corner_right_bottom_theme);

                    dialog.show();

                } else {
                    // Same structure as level 2; only the message and the button labels differ.
                    CustomDialog.Builder builder = new CustomDialog.Builder(activity);
                    builder.setMessage("感谢您的反馈,我们会持续改善,是否有什么向我们吐槽?");
                    builder.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("吐槽一下", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            GotoUtil.gotoFeedback(activity);
                        }
                    });

                    CustomDialog dialog = builder.create(R.layout.select_dialog_layout);
                    builder.getPositiveButton().setBackgroundResource(R.drawable.shape_corner_left_bottom_white);
                    builder.getPositiveButton().setTextColor(0xFFFA74B1);
                    builder.getNegativeButton().setBackgroundResource(R.drawable.shape_corner_right_bottom_theme);
                    dialog.show();
                }
            }
        });
        builder.create(R.layout.coment_dialog).show();
    }

    public static void showSaveRemindAlertDialog(final Activity activity) {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setMessage(R.string.save_back);
        builder.setPositiveButton(R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Confirming finishes the calling activity; the other button leaves it open.
        builder.setNegativeButton(R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                activity.finish();
            }
        });
        CustomDialog dialog = builder.create(R.layout.select_dialog_layout);
        builder.getPositiveButton().setBackgroundResource(R.drawable.shape_corner_left_bottom_white);
        // The positive text colour value here differs from the one the rating and contact dialogs
        // use.
        builder.getPositiveButton().setTextColor(0xFFF1901C);
        builder.getNegativeButton().setBackgroundResource(R.drawable.shape_corner_right_bottom_theme);
        dialog.show();
    }

    public static void showFeedbackSuccessAlertDialog(Activity activity) {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setTitle("反馈成功!");
        builder.setMessage("您的反馈已经收到了,我们会认真查看,并尽快修复和完善,感谢您对我们一如既往的支持.");
        builder.setPositiveButton(R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Acknowledging finishes the activity after dismissing, while the positive button,
        // labelled with R.string.no, only closes the dialog.
        builder.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                activity.finish();
            }
        });
        // Shown without any button restyling.
        CustomDialog dialog = builder.create(R.layout.feedback_success);
        dialog.show();
    }

    public static void showTextShowAlertDialog(Activity activity, String textShow) {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setMessage(textShow);
        builder.setPositiveButton("", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Both buttons of this dialog only dismiss it.
        builder.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        CustomDialog dialog = builder.create(R.layout.text_show_dialog);
        dialog.show();
    }

    public static void showSpecialTextAlertDialog(Activity activity, int days, boolean isHairstyle) {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        // The flag picks the noun: true gives the hairstyle wording and false the hair-colour
        // wording, each followed by the day count. For example, days 5 with true produces
        // "此发型5天后解锁,敬请期待".
        if (isHairstyle) {
            builder.setMessage("此发型" + days + "天后解锁,敬请期待");
        } else {
            builder.setMessage("此发色" + days + "天后解锁,敬请期待");
        }
        builder.setPositiveButton("下次吧", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        CustomDialog dialog = builder.create(R.layout.text_show_dialog);
        // The cast requires the message view in text_show_dialog to be an AutoResizeTextView;
        // otherwise it throws ClassCastException.
        AutoResizeTextView textView = (AutoResizeTextView) builder.getMessageTextView();
        // days + "" turns the count into the text to colour, so days 5 passes the array {"5"}.
        textView.setSpecifiedTextsColor(new String[]{days + ""}, Color.parseColor("#FA74B1"));
        dialog.show();
    }

    public static void showQQContactAlertDialog(Activity activity) {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        // This choice closes the chooser and opens a second dialog that shows the group number and
        // a copy button.
        builder.setPositiveButton("QQ交流群", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Shadows the outer builder; this one builds only the group dialog.
                CustomDialog.Builder builder = new CustomDialog.Builder(activity);
                builder.setMessage("加入我们的用户QQ交流群123456789");
                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.setNegativeButton("复制QQ群号", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ((ClipboardManager) activity.getSystemService(Activity.CLIPBOARD_SERVICE)).setText("123456789");
                        ToastUtil.showShort(activity, "已经复制到剪贴板");
                    }
                });

                CustomDialog dialog1 = builder.create(R.layout.select_dialog_layout);
                builder.getPositiveButton().setBackgroundResource(R.drawable.shape_corner_left_bottom_white);
                builder.getPositiveButton().setTextColor(0xFFFA74B1);
                builder.getNegativeButton().setBackgroundResource(R.drawable.shape_corner_right_bottom_theme);
                dialog1.show();
            }
        });

        // The support choice only closes the chooser.
        builder.setNegativeButton("QQ联系客服", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        CustomDialog dialog = builder.create(R.layout.qq_contact_select);
        // Top-corner shape on the positive button, bottom-corner shape on the negative, with both
        // buttons sharing one text colour.
        builder.getPositiveButton().setBackgroundResource(R.drawable.shape_corner_top);
        builder.getPositiveButton().setTextColor(0xFFFA74B1);
        builder.getNegativeButton().setBackgroundResource(R.drawable.shape_corner_bottom);
        builder.getNegativeButton().setTextColor(0xFFFA74B1);
        dialog.show();
    }

    public static void showSignSuccessAlertDialog(final Activity activity, String content, String[] spes) {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setMessage(content);
        builder.setPositiveButton("下次吧", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Starts EditPictureActivity with the boolean extra useModel set to true and does not
        // finish the current activity.
        builder.setNegativeButton("马上试一试", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(activity, EditPictureActivity.class);
                intent.putExtra("useModel", true);
                activity.startActivity(intent);
            }
        });

        CustomDialog dialog = builder.create(R.layout.text_show_dialog);
        AutoResizeTextView textView = (AutoResizeTextView) builder.getMessageTextView();
        // Each string in spes is handed over for colouring within content.
        textView.setSpecifiedTextsColor(spes, Color.parseColor("#FA74B1"));
        dialog.show();
    }

    public static void showGotoAlbumAlertDialog(final Activity activity, String textShow, final Uri uri) {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setMessage(textShow);
        builder.setPositiveButton(R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Log.i("AlertUtil","消失");
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("分享图片", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                if (uri != null) {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareIntent.setType("image/*");
                    activity.startActivity(Intent.createChooser(shareIntent, "分享到"));
                }
            }
        });

        CustomDialog dialog = builder.create(R.layout.text_show_dialog);
        // Not cancelable, so the back key cannot close it and the user must press one of the
        // buttons.
        dialog.setCancelable(false);
        dialog.show();

    }
}
