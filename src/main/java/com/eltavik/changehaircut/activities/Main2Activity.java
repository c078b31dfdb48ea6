/*
 * Shows the home screen as four horizontal hairstyle rows (women, men, new women, new men) and
 * opens the editor for the style tapped. initData binds each row's adapter to an activity-owned
 * list. A pool task then reads either the VIP or the normal sets and posts them to MyHandler,
 * which refills the lists on the main thread. Taps come back through onItemClick: non-VIP users
 * tapping a locked style go to the VIP page, and every other tap goes to next. onRestart reloads
 * the VIP sets for VIP users, and onDestroy detaches the handler so late results are dropped.
 */
package com.eltavik.changehaircut.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.android.hms.agent.alipay.base.AliPayCommonConfig;
import com.huawei.android.hms.agent.alipay.base.PayCallBack;
import com.huawei.android.hms.agent.pay.activity.ThisVipActivity;
import com.huawei.android.hms.agent.pay.vip.VipUtilsNew;
import com.youth.banner.Banner;
import com.eltavik.changehaircut.R;
import com.eltavik.changehaircut.adapter.MainHairAdapter;
import com.eltavik.changehaircut.config.Config;
import com.eltavik.changehaircut.decortaions.MainSpacesItemDecoration;
import com.eltavik.changehaircut.models.HairstyleProperty;
import com.eltavik.changehaircut.util.AlertUtil;
import com.eltavik.changehaircut.util.LoadHairThreadPool;
import com.eltavik.changehaircut.util.SPUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Main2Activity extends ZLBaseActivity implements MainHairAdapter.OnItemClickListener {
    Banner mBanner;
    RecyclerView mFirstRecyclerView, mSecondRecyclerView, mThirdRecyclerView, mFourthRecyclerView;
    MainHairAdapter firstAdapter, secondAdapter, thirdAdapter, fourthAdapter;
    MyHandler mHandler;
    View comentButton;

    List<Integer> bannerImageIDs;
    /**
     * These lists are passed to the adapters when they are built. After that they are only
     * refilled in place with clear and addAll, never reassigned.
     */
    List<HairstyleProperty> tempManHairs = new ArrayList<>();
    List<HairstyleProperty> tempNewManHairs = new ArrayList<>();
    List<HairstyleProperty> tempWomanHairs = new ArrayList<>();
    List<HairstyleProperty> tempNewWomanHairs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        init();
    }

    /**
     * Must run after setContentView, because every view here comes from findViewById.
     */
    private void init() {
        ImageView settingsImage = (ImageView) findViewById(R.id.nav_set);
        // True selects nav_set and false selects nav_set_nor. The flag is read only here, so a
        // later change shows only when this activity is created again.
        if (SPUtil.getFacebackDot()) {
            settingsImage.setImageResource(R.drawable.nav_set);
        } else {
            settingsImage.setImageResource(R.drawable.nav_set_nor);
        }
        comentButton = findViewById(R.id.comment_button);
        // The comment entry stays hidden once the user has rated.
        if (SPUtil.getCommentDot()) {
            comentButton.setVisibility(View.GONE);
        }
        comentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCommentClick();
            }
        });
        initViews();
        initData();
    }

    /**
     * Exposes the comment entry to other code; it is null until init has run.
     */
    public View getComentButton() {
        return comentButton;
    }

    private void initViews() {
        mFirstRecyclerView = (RecyclerView) findViewById(R.id.first_recycler_view);
        mSecondRecyclerView = (RecyclerView) findViewById(R.id.second_recycler_view);
        mThirdRecyclerView = (RecyclerView) findViewById(R.id.third_recycler_view);
        mFourthRecyclerView = (RecyclerView) findViewById(R.id.forth_recycler_view);
    }

    private void initData() {
        // One decoration with spacing 10 is shared by all four rows. Each call adds it once more,
        // so running initData twice would stack the spacing.
        MainSpacesItemDecoration spacesItemDecoration = new MainSpacesItemDecoration(10);
        // The last argument, 1 to 4, tells the rows apart; next switches on flags with the same
        // numbers.
        firstAdapter = new MainHairAdapter(this, tempWomanHairs, 1);
        firstAdapter.setOnItemClickListener(this);
        mFirstRecyclerView.setAdapter(firstAdapter);
        mFirstRecyclerView.setHasFixedSize(true);
        mFirstRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mFirstRecyclerView.addItemDecoration(spacesItemDecoration);

        secondAdapter = new MainHairAdapter(this, tempManHairs, 2);
        secondAdapter.setOnItemClickListener(this);
        mSecondRecyclerView.setAdapter(secondAdapter);
        mSecondRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mSecondRecyclerView.addItemDecoration(spacesItemDecoration);

        thirdAdapter = new MainHairAdapter(this, tempNewWomanHairs, 3);
        thirdAdapter.setOnItemClickListener(this);
        mThirdRecyclerView.setAdapter(thirdAdapter);
        mThirdRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mThirdRecyclerView.addItemDecoration(spacesItemDecoration);

        fourthAdapter = new MainHairAdapter(this, tempNewManHairs, 4);
        fourthAdapter.setOnItemClickListener(this);
        mFourthRecyclerView.setAdapter(fourthAdapter);
        mFourthRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mFourthRecyclerView.addItemDecoration(spacesItemDecoration);

        // Created on the main thread during onCreate, so its messages are handled on the main
        // looper, where touching the adapters is allowed.
        mHandler = new MyHandler(Main2Activity.this);

        // A VIP state of exactly 1 selects the VIP sets; any other value loads the normal ones.
        if (VipUtilsNew.getVipState() == 1) {
            initVipData();
        } else {
            initNormalData();
        }
    }

    private void initNormalData() {
        // The sets are read on the pool. Message 1 carries them back to the main thread, where the
        // handler was created and the rows read their lists. The handler is kept here, since
        // onDestroy clears the field.
        final MyHandler handler = mHandler;
        LoadHairThreadPool.post(new Runnable() {
            @Override
            public void run() {
                // The list order must match the indices handleMessage reads, 0 to 3. Swapping two
                // entries would put one group's styles into another row.
                handler.obtainMessage(1, Arrays.asList(Config.getManHairStyles(), Config.getNewManHairStyles(),
                        Config.getWomanHairStyles(), Config.getNewWomanHairStyles())).sendToTarget();
            }
        });
    }

    private void initVipData() {
        final MyHandler handler = mHandler;
        LoadHairThreadPool.post(new Runnable() {
            @Override
            public void run() {
                // Uses the same four positions as initNormalData, filled from the VIP getters, so
                // handleMessage treats both loads alike.
                handler.obtainMessage(1, Arrays.asList(Config.getVipManHairStyles(), Config.getVipNewManHairStyles(),
                        Config.getVipWomanHairStyles(), Config.getVipNewWomanHairStyles())).sendToTarget();
            }
        });
    }

    public void onSettingsClick(View view) {
        startActivity(new Intent(this, SettingActivity.class));
    }

    public void onCommentClick() {
        AlertUtil.showCommentAlertDialog(this);
    }

    @Override
    public void onItemClick(HairstyleProperty hair, int position, int flag) {
        // Locks are checked only for non-VIP users. A locked style opens ThisVipActivity instead
        // of the editor, and the tapped position is not passed along.
        if (VipUtilsNew.getVipState() != 1) {
            if (hair.isLocked()) {
                startActivity(new Intent(this, ThisVipActivity.class));
            } else {
                next(position, flag);
            }
        } else {
            next(position, flag);
        }
    }

    /**
     * Turns a row position into the extras for EditPictureActivity: SexId is 0 for the women's
     * rows and 1 for the men's rows. selectPosition indexes a combined list in which the new
     * styles follow the regular ones. For example, with 20 styles in tempWomanHairs, position 3 in
     * the new-women row (flag 3) gives selectPosition 23 and SexId 0. A flag outside 1 to 4 adds
     * no extras but still starts the activity.
     */
    void next(int position, int flag) {
        Intent intent = new Intent(this, EditPictureActivity.class);
        switch (flag) {
            case 1:
                intent.putExtra("selectPosition", position);
                intent.putExtra("SexId", 0);
                break;
            case 2:
                intent.putExtra("selectPosition", position);
                intent.putExtra("SexId", 1);
                break;
            case 3:
                intent.putExtra("selectPosition", tempWomanHairs.size() + position);
                intent.putExtra("SexId", 0);
                break;
            case 4:
                intent.putExtra("selectPosition", tempManHairs.size() + position);
                intent.putExtra("SexId", 1);
                break;
        }
        startActivity(intent);
    }

    /**
     * Builds a new dialog on each call. The spans cover characters 7 and 8, since the end index 9
     * is exclusive, so the tip text must be at least 9 characters long or setSpan throws.
     */
    void showVIPTextAlertDialog(final int position, final int flag) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Main2Activity.this, R.style.Dialog);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_vip_pay_layout, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        TextView tv_tips = (TextView) dialogView.findViewById(R.id.tv_tips);
        SpannableStringBuilder ssb = new SpannableStringBuilder(tv_tips.getText().toString());
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#fa74b1"));
        RelativeSizeSpan rss = new RelativeSizeSpan(1.3f);
        StyleSpan ss = new StyleSpan(Typeface.BOLD);
        ssb.setSpan(redSpan, 7, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(rss, 7, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(ss, 7, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_tips.setText(ssb);
        Button btn_pay = (Button) dialogView.findViewById(R.id.btn_vip_pay);
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed right after the payment starts, without waiting for the
                // callback. On success the VIP state is stored with value 2, and the user goes
                // straight on to the chosen style through next.
                AliPayCommonConfig.sharedCommonConfig.pay("2", 0.01, Main2Activity.this, new PayCallBack() {
                    @Override
                    public void paySuccess() {
                        VipUtilsNew.keepVipDuration(2);
                        VipUtilsNew.setUserVip(2);
                        Toast.makeText(Main2Activity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        next(position, flag);
                    }

                    @Override
                    public void payFailure(String errorCode) {
                        Toast.makeText(Main2Activity.this, "支付失败" + errorCode, Toast.LENGTH_SHORT).show();
                    }
                });
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d("---test---", "onRestart");
        // Only VIP users reload, so a VIP state set while another activity was in front takes
        // effect when this one returns.
        if (VipUtilsNew.getVipState() == 1) {
            refreshUI();
        }
    }

    void refreshUI() {
        clear();
        // The rows learn at once that their lists are empty, before the VIP sets arrive.
        firstAdapter.notifyDataSetChanged();
        secondAdapter.notifyDataSetChanged();
        thirdAdapter.notifyDataSetChanged();
        fourthAdapter.notifyDataSetChanged();
        initVipData();
    }

    /**
     * Empties the lists in place, so the list objects given to the adapters stay the ones that get
     * refilled.
     */
    void clear() {
        tempManHairs.clear();
        tempNewManHairs.clear();
        tempWomanHairs.clear();
        tempNewWomanHairs.clear();
    }

    /**
     * Static with a weak reference, so a pending message does not keep a finished activity alive.
     * If the activity was collected, the message is ignored. Otherwise the lists are refilled with
     * the sets the message carries, men, new men, women and new women, and the rows are refreshed.
     */
    private static class MyHandler extends Handler {
        WeakReference<Main2Activity> weakAc;

        public MyHandler(Main2Activity weak) {
            weakAc = new WeakReference<>(weak);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (weakAc.get() != null) {
                List<List<HairstyleProperty>> sets = (List<List<HairstyleProperty>>) msg.obj;
                // Clearing first makes each load replace the rows. Without it a second load, such
                // as the one after onRestart, would append the sets to those already shown.
                weakAc.get().clear();
                weakAc.get().tempManHairs.addAll(sets.get(0));
                weakAc.get().tempNewManHairs.addAll(sets.get(1));
                weakAc.get().tempWomanHairs.addAll(sets.get(2));
                weakAc.get().tempNewWomanHairs.addAll(sets.get(3));
                weakAc.get().firstAdapter.notifyDataSetChanged();
                weakAc.get().secondAdapter.notifyDataSetChanged();
                weakAc.get().thirdAdapter.notifyDataSetChanged();
                weakAc.get().fourthAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pending messages are removed and the weak reference is cleared. The second step matters
        // because a pool task holding its own copy of the handler can still post after this.
        // handleMessage then finds no activity and drops the result.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler.weakAc.clear();
            mHandler = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
