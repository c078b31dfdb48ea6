/*
 * Runs the settings screen, where each row is a click target dispatched by id in onClick. Most
 * taps are logged through clickRecord, then lead to rating, feedback, sharing, a QQ chat or the
 * survey. The QQ and survey rows are shown only when the country setting is CN. The survey icon
 * follows SPUtil's survey flag, which is read in init and again in every onResume and is set by a
 * callback registered when the survey opens. The score row opens a cached popup that dims the
 * window while it is shown.
 */
package com.eltavik.changehaircut.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cysano.common.rate.AppRater;
import com.eltavik.changehaircut.R;
import com.eltavik.changehaircut.util.AlertUtil;
import com.eltavik.changehaircut.util.GotoUtil;
import com.eltavik.changehaircut.util.SPUtil;
import com.eltavik.changehaircut.util.SystemUtil;

public class SettingActivity extends ZLBaseActivity implements View.OnClickListener {
    private ImageView feed_back_image_view, qq_contact_image_view, survey_image_view;
    private RelativeLayout img_next_rateus;
    private RelativeLayout img_next_faceback;
    private RelativeLayout img_next_share_app;
    private RelativeLayout pingfen_layout;
    private TextView tv_current_version;
    private LinearLayout navLayout, bannerLayout;
    private RelativeLayout qq_contact, survey, collect, rl_vip_layout;

    private static final String QQ_NUMBER = "123456789";

    private static final int REQUEST_VIP = 102;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        init();
    }

    /**
     * Finds the ad container once and caches it in bannerLayout. It needs the content view set in
     * onCreate, and it returns null if the layout has no ad_container.
     */
    @Override
    protected ViewGroup getBannerViewContainer() {
        if (bannerLayout == null) {
            bannerLayout = (LinearLayout) findViewById(R.id.ad_container);
        }
        return bannerLayout;
    }

    @Override
    protected String getPageName() {
        return "设置页面";
    }

    /**
     * Both interstitial hooks return false for this page.
     */
    @Override
    protected boolean shouldShowInterstitialAdWhenApplicationEnterForeground() {
        return false;
    }

    @Override
    protected boolean shouldAutoPresentInterstitialAd() {
        return false;
    }

    /**
     * Must run after setContentView, because all views are looked up here. Every row gets this
     * activity as its single click listener.
     */
    private void init() {
        img_next_rateus = (RelativeLayout) findViewById(R.id.tab3_next_rateus);
        img_next_faceback = (RelativeLayout) findViewById(R.id.face_back_layout);
        img_next_share_app = (RelativeLayout) findViewById(R.id.tab3_next_share_app);
        tv_current_version = (TextView) findViewById(R.id.tab3_tv_current_version);
        navLayout = (LinearLayout) findViewById(R.id.nav_back);
        survey = (RelativeLayout) findViewById(R.id.survey_layout);
        qq_contact = (RelativeLayout) findViewById(R.id.qq_contact_layout);
        survey_image_view = (ImageView) findViewById(R.id.survey_image_view);
        qq_contact_image_view = (ImageView) findViewById(R.id.qq_contact_image_view);
        feed_back_image_view = (ImageView) findViewById(R.id.feed_back_image_view);
        collect = (RelativeLayout) findViewById(R.id.collect);
        pingfen_layout = (RelativeLayout) findViewById(R.id.score_layout);

        // A true flag shows mwenjuan and false shows mwenjuan_selected. onResume repeats this
        // check, so the icon catches up after the survey.
        if (SPUtil.getSurveyDot()) {
            survey_image_view.setImageResource(R.drawable.mwenjuan);
        } else {
            survey_image_view.setImageResource(R.drawable.mwenjuan_selected);
        }

        navLayout.setOnClickListener(this);

        img_next_rateus.setOnClickListener(this);
        img_next_faceback.setOnClickListener(this);
        img_next_share_app.setOnClickListener(this);
        qq_contact.setOnClickListener(this);
        survey.setOnClickListener(this);
        collect.setOnClickListener(this);
        pingfen_layout.setOnClickListener(this);

        tv_current_version.setText(SystemUtil.getVersion(SettingActivity.this));
        //判断是否为中国地区
        if (getResources().getConfiguration().locale.getCountry().equals("CN")) {
            qq_contact.setVisibility(View.VISIBLE);
            survey.setVisibility(View.VISIBLE);
        } else {
            qq_contact.setVisibility(View.GONE);
            survey.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The score row is the only case here that does not call clickRecord.
        switch (v.getId()) {
            case R.id.nav_back://返回主界面
                clickRecord("返回主界面");
                finish();
                break;
            case R.id.tab3_next_rateus:
                clickRecord("给我们评分");
                AlertUtil.showCommentAlertDialog(this);
                break;
            case R.id.survey_layout:
                clickRecord("问卷调查");
                startSurveyActivity();
                break;
            case R.id.qq_contact_layout:
                clickRecord("qq联系");
                gotoQQ();
                break;
            case R.id.face_back_layout:
                clickRecord("意见反馈");
                GotoUtil.gotoFeedback(this);
                break;
            case R.id.tab3_next_share_app:
                clickRecord("分享APP");
                startSharedApp();
                break;
            case R.id.score_layout:
                //弹出评分菜单
                showUploadMenu();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    //启动问卷调查界面
    private void startSurveyActivity() {
        // The callback is registered through a static setter right after presenting. On success it
        // waits 500 ms on survey_image_view's queue, then stores the survey flag and shows the
        // thank-you dialog.
        SurveyActivity.present(this);
        SurveyActivity.setOnSuccessPresent(new SurveyActivity.WenjuanSuccessPresent() {
            @Override
            public void onSuccessfulPresent(SurveyActivity obj) {
                survey_image_view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SPUtil.putSurveyDot(true);
                        AlertUtil.showTextShowAlertDialog(SettingActivity.this, "非常感谢您参与我们的问卷调查，我们将会不断改进产品，提升产品品质和用户体验!");
                    }
                }, 500);
            }
        });
    }

    /**
     * Sends plain text made of the share string, a space and the app name through ACTION_SEND,
     * leaving the choice of target app to the system.
     */
    private void startSharedApp() {
        Intent shareAppIntent = new Intent(Intent.ACTION_SEND);
        shareAppIntent.setType("text/plain");
        shareAppIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_content) + " " + getString(R.string.app_name));
        startActivity(shareAppIntent);
    }

    /**
     * Opens a QQ chat URI for QQ_NUMBER. When no installed app handles the mqqwpa scheme,
     * startActivity throws and the toast reports that QQ is missing.
     */
    void gotoQQ() {
        try {
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + QQ_NUMBER + "&version=1";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, "你还未安装手机QQ", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Built on the first showUploadMenu call and reused afterwards, so its listeners are set up
     * only once.
     */
    PopupWindow uploadMenu;

    private void showUploadMenu() {
        if (uploadMenu == null) {
            View editView = LayoutInflater.from(this).inflate(R.layout.pop_comment2, null);
            // Full-screen and focusable (the last argument), so it receives key events and touches
            // while shown.
            uploadMenu = new PopupWindow(editView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);

            TextView tv_cancel = (TextView) editView.findViewById(R.id.tv_cancel);
            TextView tv_comment = (TextView) editView.findViewById(R.id.tv_comment);
            ImageView iv_close = (ImageView) editView.findViewById(R.id.iv_close);


            // Each button dismisses the popup first, which also runs the dismiss listener and
            // restores the window alpha, before it moves on.
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uploadMenu.dismiss();
                    GotoUtil.gotoFeedback(SettingActivity.this);
                }
            });

            tv_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uploadMenu.dismiss();
                    new AppRater().goRating(SettingActivity.this);
                }
            });

            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uploadMenu.dismiss();
                }
            });

            // Undoes the dimming applied before showing, whichever path dismissed the popup.
            uploadMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    Window window = getWindow();
                    WindowManager.LayoutParams wl = window.getAttributes();
                    wl.alpha = 1f;
                    window.setAttributes(wl);
                }
            });
            // Transparent, so the dimmed activity shows through wherever the popup's layout has no
            // background of its own.
            uploadMenu.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            uploadMenu.setAnimationStyle(R.style.anim_menu_bottombar);
        }

        // Dims the activity window to 70% opacity each time the popup is shown; the dismiss
        // listener sets it back to 1.
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.alpha = 0.7f;
        window.setAttributes(wl);
        if (uploadMenu != null) {
            // Centered in the window; pingfen_layout only supplies the window token.
            uploadMenu.showAtLocation(pingfen_layout, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Re-reads the survey flag on every return, so the icon changes once the survey callback has
     * set it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (SPUtil.getSurveyDot()) {
            survey_image_view.setImageResource(R.drawable.mwenjuan);
        } else {
            survey_image_view.setImageResource(R.drawable.mwenjuan_selected);
        }
    }
}
