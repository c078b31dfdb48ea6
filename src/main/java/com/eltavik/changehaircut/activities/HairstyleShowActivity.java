/*
 * Shows the user's photo with a hairstyle overlay on top and lets the user pick a sex, a style
 * category, a style and a hair colour, then save or share the merged picture. onCreate fills the
 * style and colour lists according to the VIP state, builds the views, and only then attaches the
 * listeners. The photo bitmap, its display matrix and the saved flag are shared with other screens
 * through InstanceVal. On the first window focus the tool-bar animations are built. Unless the
 * screen was opened with isShow, a face scan then runs on a background thread and places the
 * overlay over the detected face.
 */
package com.eltavik.changehaircut.activities;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.FaceDetector;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.android.hms.agent.pay.vip.VipUtilsNew;
import com.cysano.common.preferences.Preferences;
import com.cysano.common.rate.AppRater;
import com.eltavik.changehaircut.R;
import com.eltavik.changehaircut.adapter.GalleryAdapter;
import com.eltavik.changehaircut.adapter.GalleryAdapter_v2;
import com.eltavik.changehaircut.application.UniversalApplication;
import com.eltavik.changehaircut.config.Config;
import com.eltavik.changehaircut.decortaions.SpacesItemDecoration;
import com.eltavik.changehaircut.enums.OpreationType;
import com.eltavik.changehaircut.enums.Sex;
import com.eltavik.changehaircut.models.HairColor;
import com.eltavik.changehaircut.models.HairstyleClassData;
import com.eltavik.changehaircut.models.HairstyleProperty;
import com.eltavik.changehaircut.models.InstanceVal;
import com.eltavik.changehaircut.util.AlertUtil;
import com.eltavik.changehaircut.util.BitmapUtil;
import com.eltavik.changehaircut.util.GotoUtil;
import com.eltavik.changehaircut.util.OSUtils;
import com.eltavik.changehaircut.util.SPUtil;
import com.eltavik.changehaircut.util.ToastUtil;
import com.eltavik.changehaircut.util.ZhugeIoEvent;
import com.eltavik.changehaircut.views.CustomDialog;
import com.eltavik.changehaircut.views.CustomImageView;
import com.eltavik.changehaircut.views.SegmentView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the buttons, the style-category radio group and both gallery
 * adapters; the colour-tab radio group has its own anonymous listener. Fields that start with pre
 * hold the last style and colour picks, so they can be reselected when the user comes back to a
 * tab.
 */
public class HairstyleShowActivity extends ZLBaseActivity implements View.OnClickListener, GalleryAdapter.OnItemClickLitener, RadioGroup.OnCheckedChangeListener, GalleryAdapter_v2.OnItemClickLitener {
    /**
     * In the normal (non-VIP) colour list, every position from this one up is locked; see
     * initNormalData.
     */
    private static final int HAIR_COLOR_LOCK_NUM = 12;
    private static final String TAG = HairstyleShowActivity.class.getSimpleName();

    private LinearLayout show_tools,change_content;
    private LinearLayout navLayout, toolsLine;
    private FrameLayout hairstyleFrame, save_img, commentLayout;
    private ImageView img, img_mb;
    private CustomImageView hairstyleView;
    private ImageButton btn_mengban, btn_huanyuan, tools_control;
    private RadioGroup rg_hairStyle, rg_hair_color;

    private static final int REQUEST_VIP = 100;
    PopupWindow uploadMenu;
    /**
     * Read from the intent. When true the overlay is shown at once with no face scan, the scan
     * button gets no listener and the scan line is never created.
     */
    private boolean isShow;
    /**
     * True until the first window focus. That focus builds the animations that need measured view
     * sizes and starts the first scan.
     */
    private boolean firstScanning;
    /**
     * Set while the face scan runs; onClick ignores every button until the UI-thread callback
     * clears it.
     */
    private boolean isScanning;
    /**
     * Whether the tool bars are in their raised position; the tools_control button flips it.
     */
    private boolean isShowTool;
    private boolean isFirstAnimation;

    private Animation scaleAnimation;
    private Animation rightMoveAnimation;
    private Animation verticalAnimation;
    private Animation classifyLayoutOpen;
    private Animation classifyLayoutClose;
    private Animation toolDownAnimation;
    private Animation toolUpAnimation;
    private AnimationSet as;

    private ImageView lineImageView;

    //推荐界面的发型
    private List<HairstyleProperty> manHairstyleProperty;
    private List<HairstyleProperty> womanHairstyleProperty;
    /**
     * The classify lists are what the category ranges in manTypeIndex and womanTypeIndex slice
     * into; each is filled as a copy of the matching property list.
     */
    private List<HairstyleProperty> manClassifyList;
    private List<HairstyleProperty> womanClassifyList;
    /**
     * Colour entries for the colour gallery in display order, which runs backwards against
     * img_color and color_id.
     */
    private List<HairstyleProperty> colorHairstyleProperty;

    /**
     * Resource id of the drawable now on the overlay; the man branch of onItemClick uses it to
     * skip reloading the same style.
     */
    private int currentHairstyleId;
    /**
     * Colour int last applied. It starts at 0, so the first pick of any entry whose color_id value
     * is not 0 is applied.
     */
    private int currentHairColorId;
    private Sex sex;
    /**
     * 1-based category number, so category k spans typeIndex[k-1] up to but not including
     * typeIndex[k]. Example with manTypeIndex {0,29,57,75,101,144}: category 2 covers man
     * positions 29 to 56, which is 28 styles.
     */
    private int currentIndex;

    public FrameLayout getCommentLayout() {
        return commentLayout;
    }

    private GalleryAdapter mAdapter;
    private GalleryAdapter_v2 mAdapter_v2;
    private RecyclerView mRecyclerView;
    /**
     * Says what the gallery shows now. preHairtyleType is the sex whose style was last applied,
     * and resetHairstyleData compares the two to choose between restoring the old pick and
     * restarting.
     */
    private OpreationType currentOpreationType;
    private OpreationType preHairtyleType;
    private HairstyleClassData hairstyleClassData;
    private boolean isShowing = true;

    /**
     * Gallery icons for the colours. Index j here pairs with index j of color_id, and both arrays
     * hold 62 entries.
     */
    private Integer[] img_color = {R.drawable.color_2, R.drawable.color_5, R.drawable.color_6, R.drawable.color_7,
            R.drawable.color_8, R.drawable.color_10, R.drawable.color_11, R.drawable.color_13, R.drawable.color_14,
            R.drawable.color_20, R.drawable.color_23, R.drawable.color_35, R.drawable.color_36, R.drawable.color_39,
            R.drawable.color_40, R.drawable.color_41, R.drawable.color_42, R.drawable.color_43, R.drawable.color_44,
            R.drawable.color_45, R.drawable.color_46, R.drawable.color_47, R.drawable.color_48, R.drawable.color_49,
            R.drawable.color_50, R.drawable.color_53, R.drawable.color_54, R.drawable.color_57, R.drawable.color_58,
            R.drawable.color_60, R.drawable.color_61, R.drawable.color_62, R.drawable.color_65, R.drawable.color_66,
            R.drawable.color_67, R.drawable.color_68, R.drawable.color_69, R.drawable.color_70, R.drawable.color_72,
            R.drawable.color_75, R.drawable.color_77, R.drawable.color_78, R.drawable.color_80, R.drawable.color_81,
            R.drawable.color_82, R.drawable.color_83, R.drawable.color_84, R.drawable.color_85, R.drawable.color_87,
            R.drawable.color_88, R.drawable.color_90, R.drawable.color_91, R.drawable.color_93, R.drawable.color_94,
            R.drawable.color_95, R.drawable.color_96, R.drawable.color_99, R.drawable.color_100, R.drawable.color_101,
            R.drawable.color_105, R.drawable.color_106, R.drawable.icon_none};
    /**
     * Colour ints handed to the multiply filter in changeHairColor; entry j belongs with
     * img_color[j].
     */
    private Integer[] color_id = {-14001512, -11674909, -10873837, -10682368, -7713004, -7727991, -7480577, -6333385,
            -6332600, -11218967, -9199127, -13141345, -12550989, -10998772, -10970417, -9884779, -8966371, -7980007,
            -7910599, -7135436, -7001249, -6992597, -11238194, -6995789, -12315126, -8898657, -7118817, -10405853,
            -7256781, -6273786, -6000278, -5616581, -5610996, -5605335, -5482289, -5406609, -5295847, -4494287,
            -4140046, -3707904, -3454886, -3434424, -3175080, -2716844, -2649106, -1591703, -1455466, -1864408,
            -1468768, -1468706, -1194691, -1130605, -868372, -868116, -860224, -739681, -814997, -166810, -30208,
            -21862, -7464, 2775704};
    private boolean[] classify_select = {false, false, false, false, false, false, false, false};

    //男士发型分类
    static int[] manTypeIndex = {0, 29, 57, 75, 101, 144};
    //女士发型分类
    static int[] womanTypeIndex = {0, 29, 80, 132, 170, 215, 245};
    //发型选择列表显示位置
    private int selectPosition = 0;
    private boolean isHair = false;
    /**
     * Positions to mark and scroll to when the gallery is rebuilt: one within the current category
     * and one within the colour list. initView starts both at 0.
     */
    private int preHairstylePosition;
    private int preHaircolorPosition;
    private SharedPreferences sp;
    /**
     * Set after a save while the app is not yet rated. The album dialog's first button or the next
     * onResume shows the rating popup and clears the flag, so the popup appears once per save.
     */
    boolean flag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hairstyle_show);
        // initData must run first, because it reads the intent and fills the lists that initView
        // indexes. setListener runs last, so the radio buttons checked inside initView fire no
        // listener.
        initData();
        initView();
        setListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The photo bitmap is shared through InstanceVal. Leaving this screen recycles it and
        // clears both the bitmap and the saved flag, so nothing later can draw a recycled bitmap
        // from here.
        if (InstanceVal.getBitmap() != null && !InstanceVal.getBitmap().isRecycled()) {
            InstanceVal.getBitmap().recycle();
            InstanceVal.setBitmap(null);
            InstanceVal.setSave(false);
            System.gc();
        }
    }

    private void initData() {
        // isShow, Sex and selectPosition come from the intent. selectPosition is the 0-based
        // category and currentIndex is the same category counted from 1.
        isShow = getIntent().getBooleanExtra("isShow", false);
        sex = (Sex) getIntent().getSerializableExtra("Sex");
        selectPosition = getIntent().getIntExtra("selectPosition", 0);
        currentIndex = selectPosition+1;

        // Must come before initView, which reads the man or woman classify list by category start.
        initHairstyleData();

        firstScanning = true;
        currentHairColorId = 0;
        isScanning = false;
        isShowTool = true;
        isFirstAnimation = true;

        // 读取发型分类数据
        String jsonStr = OSUtils.readFileFromID(this, R.raw.hairstyle_class);

        // If the raw file can't be read, jsonStr is null, the parse is skipped and
        // hairstyleClassData stays null.
        if (jsonStr != null) {
            Gson gson = new Gson();
            hairstyleClassData = gson.fromJson(jsonStr, new TypeToken<HairstyleClassData>() {
            }.getType());
            Log.e(TAG, "11 - MAN SIZE : " + hairstyleClassData.getManHairstyleList().size() + " \n WOMAN SIZE : "
                    + hairstyleClassData.getWomanHairstyleList().size());
        }
    }

    /**
     * Builds the lists used for VIP state 1. Each sex gets its VIP set followed by its newer VIP
     * set, and every colour is unlocked, with an empty label and zero days.
     */
    void initVipData() {
        manHairstyleProperty = new ArrayList<>();
        manClassifyList = new ArrayList<>();
        manHairstyleProperty.addAll(Config.getVipManHairStyles());
        manHairstyleProperty.addAll(Config.getVipNewManHairStyles());
        manClassifyList.addAll(manHairstyleProperty);
        womanHairstyleProperty = new ArrayList<>();
        womanClassifyList = new ArrayList<>();
        womanHairstyleProperty.addAll(Config.getVipWomanHairStyles());
        womanHairstyleProperty.addAll(Config.getVipNewWomanHairStyles());
        womanClassifyList.addAll(womanHairstyleProperty);
        colorHairstyleProperty = new ArrayList<HairstyleProperty>();
        for (int i = 0; i < color_id.length; i++) {
            // Colour position i takes img_color[61 − i] when there are 62 colours. So position 0
            // shows the last icon and position 61 shows the first.
            HairColor hairColor = new HairColor(img_color[color_id.length - i - 1], true, false, "");
            hairColor.setStatuMessage("");
            hairColor.setDays(0);
            hairColor.setLocked(false);
            colorHairstyleProperty.add(hairColor);
        }
        Log.e(TAG, "22 - initVipData  -  MAN SIZE : " + manClassifyList.size() + " \n WOMAN SIZE : "
                + womanClassifyList.size());
    }

    /**
     * Fills the style lists with the normal style sets only. Colours are listed back to front, as
     * initVipData lists them, and those from list position HAIR_COLOR_LOCK_NUM on are locked and
     * labelled "VIP".
     */
    void initNormalData() {
        Log.e(TAG, "initNormalData: " + VipUtilsNew.getVipState());
        manHairstyleProperty = new ArrayList<HairstyleProperty>();
        manClassifyList = new ArrayList<HairstyleProperty>();
        manHairstyleProperty.addAll(Config.getManHairStyles());
        manClassifyList.addAll(manHairstyleProperty);
        womanHairstyleProperty = new ArrayList<HairstyleProperty>();
        womanClassifyList = new ArrayList<HairstyleProperty>();
        womanHairstyleProperty.addAll(Config.getWomanHairStyles());
        womanClassifyList.addAll(womanHairstyleProperty);
        colorHairstyleProperty = new ArrayList<HairstyleProperty>();
        for (int i = 0; i < color_id.length; i++) {
            // With HAIR_COLOR_LOCK_NUM at 12, positions 0–11 are free and 12–61 are locked.
            if (i >= HAIR_COLOR_LOCK_NUM) {
                HairColor hairColor = new HairColor(img_color[color_id.length - i - 1], false, true, "");
                hairColor.setStatuMessage("VIP");
                colorHairstyleProperty.add(hairColor);
            } else {
                HairColor hairColor = new HairColor(img_color[color_id.length - i - 1], true, false, "");
                hairColor.setStatuMessage("");
                colorHairstyleProperty.add(hairColor);
            }
        }
        Log.e(TAG, "22 - initNormalData   -  MAN SIZE : " + manClassifyList.size() + " \n WOMAN SIZE : " + womanClassifyList.size());

    }

    /**
     * Any VIP state other than 1 gets the normal lists. This class reads the state only here,
     * during initData.
     */
    private void initHairstyleData() {
        int vipState = VipUtilsNew.getVipState();
        if (vipState == 1) {
            Log.e(TAG, "initHairstyleData: vip" + vipState);
            initVipData();
        } else {
            Log.e(TAG, "initHairstyleData: normal" + vipState);
            initNormalData();
        }
    }

    //点击男士女士刷新推荐界面的发型数据
    private void resetHairstyleData(int index) {
        // index is the 1-based category. Example for a woman with index 3: the gallery shows
        // womanClassifyList positions 80 to 131.
        if (sex == Sex.WOMAN) {
            if (womanClassifyList != null) {
                // Equal types mean the user is coming back to the same sex's styles from the
                // colour tab, so the earlier pick is reselected and scrolled to without being
                // reapplied. Any other type starts the category at its first style, applies it and
                // makes it the current pick.
                if (currentOpreationType == preHairtyleType) {
                    List<HairstyleProperty> hairstyleProperties1 = womanClassifyList.subList(womanTypeIndex[index - 1],
                            womanTypeIndex[index]);
                    mAdapter = new GalleryAdapter(this, hairstyleProperties1, preHairstylePosition,
                            OpreationType.HAIRSTYLE_WITH_WOMAN);
                    mAdapter.setOnItemClickLitener(this);
                    mRecyclerView.setAdapter(mAdapter);
                    mRecyclerView.smoothScrollToPosition(preHairstylePosition);
                } else {
                    List<HairstyleProperty> hairstyleProperties1 = womanClassifyList.subList(womanTypeIndex[index - 1],
                            womanTypeIndex[index]);
                    mAdapter = new GalleryAdapter(this, hairstyleProperties1, 0, OpreationType.HAIRSTYLE_WITH_WOMAN);
                    mAdapter.setOnItemClickLitener(this);
                    mRecyclerView.setAdapter(mAdapter);
                    // Applying the first style here means a sex or category switch always shows a
                    // fresh overlay. preHairstylePosition is reset so that a later return restores
                    // position 0.
                    changeHairstyle(hairstyleProperties1.get(0).getImageId());
                    currentHairstyleId = hairstyleProperties1.get(0).getImageId();
                    preHairtyleType = OpreationType.HAIRSTYLE_WITH_WOMAN;
                    preHairstylePosition = 0;
                }

            }
        } else {
            if (manClassifyList != null) {
                // The man branch slices the range before choosing. manTypeIndex has six entries,
                // so index may be at most 5; the sex switch clamps currentIndex for this reason.
                List<HairstyleProperty> properties = manClassifyList.subList(manTypeIndex[index - 1],
                        manTypeIndex[index]);
                if (currentOpreationType == preHairtyleType) {
                    mAdapter = new GalleryAdapter(this, properties, preHairstylePosition,
                            OpreationType.HAIRSTYLE_WITH_MAN);
                    mAdapter.setOnItemClickLitener(this);
                    mRecyclerView.setAdapter(mAdapter);
                    mRecyclerView.smoothScrollToPosition(preHairstylePosition);
                } else {
                    mAdapter = new GalleryAdapter(this, properties, 0, OpreationType.HAIRSTYLE_WITH_MAN);
                    mAdapter.setOnItemClickLitener(this);
                    mRecyclerView.setAdapter(mAdapter);
                    changeHairstyle(properties.get(0).getImageId());
                    currentHairstyleId = properties.get(0).getImageId();
                    preHairtyleType = OpreationType.HAIRSTYLE_WITH_MAN;
                    preHairstylePosition = 0;
                }

            }
        }

    }

    /**
     * Rebuilds the colour gallery with preHaircolorPosition marked and scrolls to it; the scroll
     * is skipped when that position is -1.
     */
    private void resetHairColorData() {
        if (colorHairstyleProperty != null) {
            mAdapter_v2 = new GalleryAdapter_v2(this, colorHairstyleProperty, preHaircolorPosition,
                    OpreationType.HAIRSTYLE_COLOR);
            mAdapter_v2.setOnItemClickLitener(this);
            mRecyclerView.setAdapter(mAdapter_v2);
            if (preHaircolorPosition != -1) {
                mRecyclerView.smoothScrollToPosition(preHaircolorPosition);
            }
        }
    }

    private void initView() {
        img_mb = (ImageView) findViewById(R.id.img_mb);
        btn_mengban = (ImageButton) findViewById(R.id.scan_or_mask);
        btn_huanyuan = (ImageButton) findViewById(R.id.btn_huanyuan);
        rg_hair_color = (RadioGroup) findViewById(R.id.rg_hair_color);

        toolsLine = (LinearLayout) findViewById(R.id.tools_line);

        navLayout = (LinearLayout) findViewById(R.id.nav_back);
        show_tools = (LinearLayout) findViewById(R.id.show_tools);
        change_content = (LinearLayout) findViewById(R.id.change_content);
        hairstyleFrame = (FrameLayout) findViewById(R.id.hairstyle_show);
        save_img = (FrameLayout) findViewById(R.id.save_img);
        img = (ImageView) findViewById(R.id.photo_view);
        // The photo shown is the bitmap held in InstanceVal; onDestroy recycles it.
        img.setImageBitmap(InstanceVal.getBitmap());
        hairstyleView = (CustomImageView) findViewById(R.id.hair_style_view);
        btn_mengban = (ImageButton) findViewById(R.id.scan_or_mask);
        tools_control = (ImageButton) findViewById(R.id.tools_control);

        commentLayout = (FrameLayout) findViewById(R.id.comment);
        // The comment entry stays hidden once the user has rated.
        if (SPUtil.getCommentDot())
            commentLayout.setVisibility(View.GONE);
        rg_hairStyle = (RadioGroup) findViewById(R.id.rg_hairStyle);
        ((RadioButton) rg_hair_color.getChildAt(0)).setChecked(true);
        // The woman item is added first and the man item second, so segment position 0 means woman
        // and 1 means man throughout this method.
        final SegmentView segmentView = (SegmentView) findViewById(R.id.sex_selector);
        segmentView.addItem(segmentView.newItem().setText(getResources().getString(R.string.sex_woman)));
        segmentView.addItem(segmentView.newItem().setText(getResources().getString(R.string.sex_man)));
        segmentView.notifyDataChanged();
        // The first overlay is the first style of the chosen category; for example, a man with
        // selectPosition 1 gets manClassifyList[29]. Men have five categories, so the sixth radio
        // button is hidden.
        if (sex == Sex.MAN) {
            currentHairstyleId = manClassifyList.get(manTypeIndex[selectPosition]).getImageId();
            segmentView.setCurrentItem(1);
            ((RadioButton) rg_hairStyle.getChildAt(0)).setText(getResources().getString(R.string.shortHair));
            ((RadioButton) rg_hairStyle.getChildAt(1)).setText(getResources().getString(R.string.pianHair));
            ((RadioButton) rg_hairStyle.getChildAt(2)).setText(getResources().getString(R.string.zhongHair));
            ((RadioButton) rg_hairStyle.getChildAt(3)).setText(getResources().getString(R.string.tangHair));
            ((RadioButton) rg_hairStyle.getChildAt(4)).setText(getResources().getString(R.string.liuHair));
            rg_hairStyle.getChildAt(5).setVisibility(View.GONE);
        } else {
            currentHairstyleId = womanClassifyList.get(womanTypeIndex[selectPosition]).getImageId();
            segmentView.setCurrentItem(0);
            ((RadioButton) rg_hairStyle.getChildAt(0)).setText(getResources().getString(R.string.hot));
            ((RadioButton) rg_hairStyle.getChildAt(1)).setText(getResources().getString(R.string.shortHair));
            ((RadioButton) rg_hairStyle.getChildAt(2)).setText(getResources().getString(R.string.zlongHair));
            ((RadioButton) rg_hairStyle.getChildAt(3)).setText(getResources().getString(R.string.longHair));
            ((RadioButton) rg_hairStyle.getChildAt(4)).setText(getResources().getString(R.string.shuHair));
            ((RadioButton) rg_hairStyle.getChildAt(5)).setText(getResources().getString(R.string.guHair));
            rg_hairStyle.getChildAt(5).setVisibility(View.VISIBLE);
        }
        ((RadioButton) rg_hairStyle.getChildAt(selectPosition)).setChecked(true);
        // Setting preHairtyleType to the other sex makes it differ from currentOpreationType, so
        // resetHairstyleData starts the new sex at the first style of its category and applies
        // that style. classify_select is cleared on every switch.
        segmentView.setOnItemClickListener(new SegmentView.OnItemClickListener() {

            @Override
            public void onItemClick(int position, View view) {
                if (position == 0) {
                    for (int i = 0; i < classify_select.length; i++) {
                        classify_select[i] = false;
                    }
                    sex = Sex.WOMAN;
                    currentOpreationType = OpreationType.HAIRSTYLE_WITH_WOMAN;
                    preHairtyleType = OpreationType.HAIRSTYLE_WITH_MAN;
                    ((RadioButton) rg_hairStyle.getChildAt(0)).setText(getResources().getString(R.string.hot));
                    ((RadioButton) rg_hairStyle.getChildAt(1)).setText(getResources().getString(R.string.shortHair));
                    ((RadioButton) rg_hairStyle.getChildAt(2)).setText(getResources().getString(R.string.zlongHair));
                    ((RadioButton) rg_hairStyle.getChildAt(3)).setText(getResources().getString(R.string.longHair));
                    ((RadioButton) rg_hairStyle.getChildAt(4)).setText(getResources().getString(R.string.shuHair));
                    ((RadioButton) rg_hairStyle.getChildAt(5)).setText(getResources().getString(R.string.guHair));
                    rg_hairStyle.getChildAt(5).setVisibility(View.VISIBLE);
                } else {
                    for (int i = 0; i < classify_select.length; i++) {
                        classify_select[i] = false;
                    }
                    sex = Sex.MAN;

                    // A woman's category can be 6 while men have only five, so the value is
                    // clamped before it indexes manTypeIndex. Going from man back to woman keeps
                    // the number as it is.
                    if(currentIndex > 5){
                        currentIndex = 5;
                    }
                    currentOpreationType = OpreationType.HAIRSTYLE_WITH_MAN;
                    preHairtyleType = OpreationType.HAIRSTYLE_WITH_WOMAN;
                    ((RadioButton) rg_hairStyle.getChildAt(0)).setText(getResources().getString(R.string.shortHair));
                    ((RadioButton) rg_hairStyle.getChildAt(1)).setText(getResources().getString(R.string.pianHair));
                    ((RadioButton) rg_hairStyle.getChildAt(2)).setText(getResources().getString(R.string.zhongHair));
                    ((RadioButton) rg_hairStyle.getChildAt(3)).setText(getResources().getString(R.string.tangHair));
                    ((RadioButton) rg_hairStyle.getChildAt(4)).setText(getResources().getString(R.string.liuHair));
                    rg_hairStyle.getChildAt(5).setVisibility(View.GONE);
                }
                rg_hairStyle.setVisibility(View.VISIBLE);
                // The styles are shown, so the style tab is checked, and the colour tab can bring
                // the colours back.
                ((RadioButton) rg_hair_color.getChildAt(0)).setChecked(true);
                ((RadioButton) rg_hairStyle.getChildAt(currentIndex - 1)).setChecked(true);
                // If the colour tab was checked, checking the style tab fires its listener.
                // Because currentOpreationType already names a sex, that listener only records the
                // click and does not rebuild the gallery.
                resetHairstyleData(currentIndex);

            }
        });

        // The overlay id is a drawable resource loaded through Glide with disk caching off. In
        // this mode the overlay is made visible as soon as it loads, because no scan will place
        // it.
        if (isShow) {
            Log.e("initView", currentHairstyleId + "");
            img_mb.setVisibility(View.VISIBLE);
            btn_mengban.setBackgroundResource(R.drawable.ic_no_frame);
            btn_mengban.setAlpha(0.5f);
            RequestOptions options = new RequestOptions();
            options = options.diskCacheStrategy(DiskCacheStrategy.NONE);

            Glide.with(this)
                    .load(currentHairstyleId)
                    .apply(options)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            ToastUtil.showShort(HairstyleShowActivity.this, R.string.get_picture_failed);
                            // Returning false lets Glide go on with its normal failure handling
                            // after the toast.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide hand the drawable on to the target below.
                            return false;
                        }

                    })
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            hairstyleView.setVisibility(View.VISIBLE);
                            hairstyleView.setImageDrawable(resource);
                        }
                    });
        } else {
            // Here the overlay gets its drawable, but its visibility is left to the scan, which
            // hides it while running and shows it when placement ends.
            img_mb.setVisibility(View.GONE);
            RequestOptions options = new RequestOptions();
            options = options.diskCacheStrategy(DiskCacheStrategy.NONE);

            Glide.with(this)
                    .load(currentHairstyleId)
                    .apply(options)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            ToastUtil.showShort(HairstyleShowActivity.this, R.string.get_picture_failed);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }


                    })
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            hairstyleView.setImageDrawable(resource);
                        }
                    });


        }
        // The scan line spans the displayed photo. Its width is the screen width times the photo
        // matrix's x scale, plus 30 px, and it sits at the matrix's translation. With no matrix
        // all values stay 0, giving a 30 px line at the top-left.
        if (!isShow) {
            float[] values = new float[9];
            if (InstanceVal.getMatrix() != null)
                InstanceVal.getMatrix().getValues(values);
            lineImageView = new ImageView(this);
            lineImageView.setImageResource(R.drawable.scan_image);
            int lineWidth = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * values[Matrix.MSCALE_X]);
            FrameLayout.LayoutParams paraLine = new FrameLayout.LayoutParams(lineWidth + 30, FrameLayout.LayoutParams.WRAP_CONTENT);
            paraLine.leftMargin = (int) values[Matrix.MTRANS_X];
            paraLine.topMargin = (int) values[Matrix.MTRANS_Y];
            lineImageView.setLayoutParams(paraLine);
            hairstyleFrame.addView(lineImageView);
            // bringToFront keeps the buttons and tool bars above the scan line that was just
            // added.
            btn_mengban.bringToFront();
            show_tools.bringToFront();
            change_content.bringToFront();
            toolsLine.bringToFront();
        }
        // The gallery shows the same category range as the first overlay, with position 0 marked.
        // Both type fields start equal, so coming back from the colour tab restores the pick
        // instead of restarting it.
        mRecyclerView = (RecyclerView) findViewById(R.id.id_recyclerview_horizontal);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        if (sex == Sex.WOMAN) {
            mAdapter = new GalleryAdapter(this, womanClassifyList.subList(womanTypeIndex[selectPosition],
                    womanTypeIndex[selectPosition + 1]), 0, OpreationType.HAIRSTYLE_WITH_WOMAN);
            currentOpreationType = OpreationType.HAIRSTYLE_WITH_WOMAN;
            preHairtyleType = OpreationType.HAIRSTYLE_WITH_WOMAN;
            preHairstylePosition = 0;
            preHaircolorPosition = 0;
        } else {
            mAdapter = new GalleryAdapter(this,
                    manClassifyList.subList(manTypeIndex[selectPosition],
                            manTypeIndex[selectPosition + 1]),
                    0, OpreationType.HAIRSTYLE_WITH_MAN);
            currentOpreationType = OpreationType.HAIRSTYLE_WITH_MAN;
            preHairtyleType = OpreationType.HAIRSTYLE_WITH_MAN;
            preHairstylePosition = 0;
            preHaircolorPosition = 0;
        }

        // 6 is the spacing passed to the item decoration between gallery cells.
        SpacesItemDecoration decoration = new SpacesItemDecoration(6);
        mRecyclerView.addItemDecoration(decoration);
        mAdapter.setOnItemClickLitener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.scrollToPosition(0);
    }

    private void setListener() {
        // The scan button only gets a listener when a scan can happen.
        if (!isShow)
            btn_mengban.setOnClickListener(this);
        navLayout.setOnClickListener(this);
        btn_huanyuan.setOnClickListener(this);
        save_img.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        tools_control.setOnClickListener(this);
        rg_hairStyle.setOnCheckedChangeListener(this);
        // Index 0 is the style tab and any other index is the colour tab. Each branch rebuilds the
        // gallery only when it is not already showing that kind, so checking the same tab again
        // only records the click.
        rg_hair_color.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View viewById = group.findViewById(checkedId);
                int index = group.indexOfChild(viewById);
                if (index == 0) {
                    clickRecord("发型编辑");
                    ZhugeIoEvent.getInstance().startEvent("9");

                    if (currentOpreationType != OpreationType.HAIRSTYLE_WITH_MAN
                            && currentOpreationType != OpreationType.HAIRSTYLE_WITH_WOMAN) {
                        if (sex == Sex.MAN) {
                            currentOpreationType = OpreationType.HAIRSTYLE_WITH_MAN;
                        } else {
                            currentOpreationType = OpreationType.HAIRSTYLE_WITH_WOMAN;
                        }
                        // When preHairtyleType names the same sex, the earlier style pick is
                        // restored and scrolled to without being loaded again.
                        resetHairstyleData(currentIndex);
                        ((RadioButton) rg_hairStyle.getChildAt(currentIndex - 1)).setChecked(true);
                        rg_hairStyle.setVisibility(View.VISIBLE);
                    }

                } else {
                    clickRecord("发色编辑");
                    ZhugeIoEvent.getInstance().startEvent("10");

                    if (currentOpreationType != OpreationType.HAIRSTYLE_COLOR) {
                        currentOpreationType = OpreationType.HAIRSTYLE_COLOR;

                        resetHairColorData();
                        // INVISIBLE, not GONE, so the category row keeps its space and the layout
                        // does not shift.
                        rg_hairStyle.setVisibility(View.INVISIBLE);
                    }
                }

            }
        });

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        View viewById = group.findViewById(checkedId);
        int index = group.indexOfChild(viewById);
        currentOpreationType = OpreationType.HAIRSTYLE_TAP;
        resetHairstyleData(index + 1);
        // currentIndex is updated after the reset, which takes the category from its argument.
        // onItemClick then slices the same range the gallery shows.
        currentIndex = index + 1;
    }

    @Override
    public void onClick(View v) {
        // Every button is ignored while a face scan runs.
        if (isScanning)
            return;
        switch (v.getId()) {
            case R.id.nav_back:
                // The back button closes the screen only after a successful save; otherwise a
                // reminder dialog is shown.
                if (InstanceVal.isSave()) {
                    clickRecord("返回调整界面");

                    finish();
                } else {
                    AlertUtil.showSaveRemindAlertDialog(this);
                }
                break;
            case R.id.scan_or_mask:
                if (!isShow) {
                    clickRecord("重新人脸识别");
                    startScan();
                }
                break;
            case R.id.btn_huanyuan:
                clickRecord("发型隐藏");

                // Toggles the overlay between VISIBLE and INVISIBLE so the bare photo can be
                // compared, and disables the overlay while it is hidden. An overlay that is GONE
                // is left as it is.
                if (hairstyleView.getVisibility() == View.VISIBLE) {
                    hairstyleView.setEnabled(false);
                    hairstyleView.setVisibility(View.INVISIBLE);
                } else if (hairstyleView.getVisibility() == View.INVISIBLE) {
                    hairstyleView.setEnabled(true);
                    hairstyleView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tools_control:
                clickRecord("开启/隐藏编辑栏");

                // The first press also attaches the animation to each view with setAnimation
                // before starting it; later presses only start it. The end listeners built in
                // onWindowFocusChanged move the bars to their final layout.
                if (isShowTool) {
                    if (isFirstAnimation) {
                        tools_control.setImageResource(R.drawable.ic_up);
                        toolsLine.setAnimation(toolDownAnimation);
                        show_tools.setAnimation(toolDownAnimation);
                        change_content.setAnimation(toolDownAnimation);
                        show_tools.startAnimation(toolDownAnimation);
                        change_content.startAnimation(toolDownAnimation);
                        toolsLine.startAnimation(toolDownAnimation);
                        isShowTool = false;
                        isFirstAnimation = false;
                    } else {
                        tools_control.setImageResource(R.drawable.ic_up);
                        isShowTool = false;
                        show_tools.startAnimation(toolDownAnimation);
                        toolsLine.startAnimation(toolDownAnimation);
                        change_content.startAnimation(toolDownAnimation);
                    }
                } else {
                    if (isFirstAnimation) {
                        tools_control.setImageResource(R.drawable.ic_down);
                        toolsLine.setAnimation(toolUpAnimation);
                        toolsLine.startAnimation(toolDownAnimation);
                        show_tools.setAnimation(toolUpAnimation);
                        change_content.setAnimation(toolUpAnimation);
                        show_tools.startAnimation(toolUpAnimation);
                        change_content.startAnimation(toolUpAnimation);
                        isShowTool = true;
                        isFirstAnimation = false;
                    } else {
                        tools_control.setImageResource(R.drawable.ic_down);
                        isShowTool = true;
                        show_tools.startAnimation(toolUpAnimation);
                        toolsLine.startAnimation(toolUpAnimation);
                        change_content.startAnimation(toolUpAnimation);
                    }
                }
                break;
            case R.id.save_img:
                clickRecord("保存图片");
                showSaveToAlbumAlertDialog();
                ZhugeIoEvent.getInstance().startEvent("8");

                break;
            case R.id.comment:
                AlertUtil.showCommentAlertDialog(this);
                break;
        }
    }

    @Override
    public void onItemClick_v2(View view, int position, OpreationType opreationType) {
        if (currentHairColorId != color_id[color_id.length - 1 - position]) {
            if (position == 0) {
                currentHairColorId = color_id[color_id.length - 1 - position];
                preHaircolorPosition = position;
                mAdapter.notifyItemChanged(position);
                hairstyleView.clearColorFilter();
            } else {
                changeHairColor(color_id[color_id.length - 1 - position]);
                currentHairColorId = color_id[color_id.length - 1 - position];
                preHaircolorPosition = position;
                mAdapter.notifyItemChanged(position);

            }

        }
        ZhugeIoEvent.getInstance().startEvent("12");

    }

    @Override
    public void onItemClick(View view, int position, OpreationType opreationType) {
        clickRecord("切换发型发色");

        if (opreationType == OpreationType.HAIRSTYLE_WITH_MAN) {
            // The man branch skips a click on the style already shown; the woman branch always
            // loads it again.
            if (currentHairstyleId != mAdapter.getHairstylePropertyList().get(position).getImageId()) {

                List<HairstyleProperty> properties = manClassifyList.subList(manTypeIndex[currentIndex - 1],
                        manTypeIndex[currentIndex]);
                changeHairstyle(properties.get(position).getImageId());
                currentHairstyleId = properties.get(position).getImageId();

                preHairtyleType = OpreationType.HAIRSTYLE_WITH_MAN;
                preHairstylePosition = position;
                // A new style comes with no tint (changeHairstyle clears the filter), so the
                // colour pick goes back to position 0.
                preHaircolorPosition = 0;

                mAdapter.notifyItemChanged(position);
                ZhugeIoEvent.getInstance().startEvent("11");

            }
        } else if (opreationType == OpreationType.HAIRSTYLE_WITH_WOMAN) {
            List<HairstyleProperty> properties = womanClassifyList.subList(womanTypeIndex[currentIndex - 1],
                    womanTypeIndex[currentIndex]);
            Log.e(TAG, "onItemClick: -" + VipUtilsNew.getVipState());
            changeHairstyle(properties.get(position).getImageId());
            currentHairstyleId = properties.get(position).getImageId();

            preHairtyleType = OpreationType.HAIRSTYLE_WITH_WOMAN;
            preHairstylePosition = position;
            preHaircolorPosition = 0;

            mAdapter.notifyItemChanged(position);
            ZhugeIoEvent.getInstance().startEvent("11");

        }
    }

    /**
     * Hides the overlay and runs face detection off the UI thread. Then, on the UI thread, it
     * stops the scan line, clears isScanning and places the overlay. The isScanning check stops a
     * second scan from starting during one. Both callers run it only when isShow is false, the
     * only case in which lineImageView exists.
     */
    private void startScan() {
        if (!isScanning) {
            isScanning = true;
            mAdapter.setScanning(true);
            lineImageView.setVisibility(View.VISIBLE);
            lineImageView.setAnimation(verticalAnimation);
            lineImageView.startAnimation(verticalAnimation);
            if (hairstyleView != null) {
                hairstyleView.setVisibility(View.INVISIBLE);
            }
            new Thread() {
                public void run() {
                    // android.media.FaceDetector works on RGB_565 bitmaps, hence the copy. The
                    // copy is recycled on the UI thread once detection has finished.
                    final Bitmap bitmap565 = convertFormat(InstanceVal.getBitmap());
                    final FaceDetector.Face face = detectorFace(bitmap565);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // With no face, a toast says so, and placeHairstyle just shows the
                            // overlay where it already was.
                            if (face == null) {
                                ToastUtil.showShort(HairstyleShowActivity.this, "未检测到人脸");
                            }
                            lineImageView.clearAnimation();
                            lineImageView.setVisibility(View.GONE);
                            isScanning = false;
                            mAdapter.setScanning(false);
                            bitmap565.recycle();
                            try {
                                placeHairstyle(face);
                            } catch (Exception e) {
                                // 放置失败时忽略
                            }
                        }

                    });
                }
            }.start();
        }

    }

    /**
     * Returns a new mutable RGB_565 copy; the source bitmap is left untouched.
     */
    private Bitmap convertFormat(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.RGB_565, true);
    }

    /**
     * Asks for at most one face. findFaces fills the array from the start and leaves unused slots
     * null, so the loop returns the face found or null.
     */
    private FaceDetector.Face detectorFace(Bitmap bitmap) {
        if (bitmap == null)
            return null;
        FaceDetector.Face face = null;
        int MAX_FACES = 1;
        FaceDetector faceDet = new FaceDetector(bitmap.getWidth(), bitmap.getHeight(), MAX_FACES);
        FaceDetector.Face[] faceList = new FaceDetector.Face[MAX_FACES];
        faceDet.findFaces(bitmap, faceList);
        if (faceList.length == 0)
            return null;
        for (int i = 0; i < faceList.length; i++) {
            face = faceList[i];
            if (face != null) {
                return face;
            }
        }
        return null;

    }

    /**
     * Fades the overlay out over 125 ms, then loads bitMapId with Glide. Once it is ready, the
     * overlay comes back with a 125 ms fade-in and a 300 ms shrink from twice its size about its
     * centre. The field as holds whichever animation set is running.
     */
    private void changeHairstyle(final int bitMapId) {
        Log.d(TAG, "changeHairstyle: " + bitMapId);
        hairstyleView.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(125);
        as = new AnimationSet(false);
        as.addAnimation(alphaAnimation);
        as.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                hairstyleView.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hairstyleView.clearAnimation();
                hairstyleView.setVisibility(View.INVISIBLE);
                Glide.with(HairstyleShowActivity.this).load(bitMapId).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // A new style always starts with no tint.
                        hairstyleView.setColorFilter(null);
                        hairstyleView.setVisibility(View.VISIBLE);
                        hairstyleView.setImageDrawable(resource);
                        scaleAnimation = new ScaleAnimation(2f, 1f, 2f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        scaleAnimation.setDuration(300);
                        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
                        alphaAnimation.setDuration(125);
                        as = new AnimationSet(false);
                        as.addAnimation(alphaAnimation);
                        as.addAnimation(scaleAnimation);
                        as.setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {
                                hairstyleView.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {

                            }
                        });
                        hairstyleView.startAnimation(as);
                    }
                });

            }
        });
        hairstyleView.startAnimation(as);

    }

    /**
     * MULTIPLY multiplies each overlay pixel by colorId, so white areas take the colour and dark
     * areas stay dark, which keeps the hair's shading.
     */
    private void changeHairColor(int colorId) {
        hairstyleView.setColorFilter(new PorterDuffColorFilter(colorId, PorterDuff.Mode.MULTIPLY));
    }

    private void placeHairstyle(FaceDetector.Face face) {
        if (face == null) {
            hairstyleView.setVisibility(View.VISIBLE);
            return;
        }
        // The overlay's own position and size are reset first, so the new matrix does not stack on
        // an earlier placement.
        hairstyleView.initImgPositionAndSize();
        Matrix matrix = new Matrix();
        matrix.set(InstanceVal.getMatrix());
        PointF pf = new PointF();
        face.getMidPoint(pf);
        float[] values = new float[9];
        InstanceVal.getMatrix().getValues(values);
        float imageWidth = InstanceVal.getBitmap().getWidth();
        float showWidth = imageWidth * values[Matrix.MSCALE_X];
        // scale is the eye distance as a fraction of the photo's displayed width: eye distance in
        // bitmap pixels over bitmap width times the photo's x scale. Example: eyes 100 px apart on
        // a 1000 px bitmap shown at scale 1 give 0.1.
        float scale = face.eyesDistance() / showWidth;
        // 男女发型的垂直偏移略有不同
        if (sex == Sex.MAN) {
            // Scaling about the origin multiplies the copied photo matrix, translation included,
            // by 7.4 × scale. With scale 0.1 and photo scale 1 the result is 0.74.
            matrix.postScale(7.4f * scale, 7.4f * scale, 0, 0);
            float[] mat = new float[9];
            matrix.getValues(mat);
            float width = getWindowManager().getDefaultDisplay().getWidth() * mat[Matrix.MSCALE_X];
            float height = getWindowManager().getDefaultDisplay().getWidth() * 5f / 3f * mat[Matrix.MSCALE_Y];
            // The overlay is treated as a box as wide as the screen and 5/3 as tall, at the new
            // scale. Subtracting mat's translation cancels it, so the final translation is (pf.x −
            // width/2, pf.y − 0.33·height). Example: a 1080 screen at 0.74 gives width 799.2 and
            // height 1332, and a midpoint of (500, 400) puts the overlay at (100.4, −39.56).
            matrix.postTranslate(pf.x - width / 2 - mat[Matrix.MTRANS_X], pf.y - 0.33f * height - mat[Matrix.MTRANS_Y]);
        } else {
            matrix.postScale(7.4f * scale, 7.4f * scale, 0, 0);
            float[] mat = new float[9];
            matrix.getValues(mat);
            float width = getWindowManager().getDefaultDisplay().getWidth() * mat[Matrix.MSCALE_X];
            float height = getWindowManager().getDefaultDisplay().getWidth() * 5f / 3f * mat[Matrix.MSCALE_Y];
            // Same as for men, except the top sits 0.37 of the height above the midpoint. With the
            // numbers above that is 400 − 492.84 = −92.84.
            matrix.postTranslate(pf.x - width / 2 - mat[Matrix.MTRANS_X], pf.y - 0.37f * height - mat[Matrix.MTRANS_Y]);
        }
        hairstyleView.setVisibility(View.VISIBLE);
        hairstyleView.setCurrentMatrix(matrix);

        // The placed overlay grows from nothing about its centre while sliding in from one screen
        // width to the left; both animations take 500 ms.
        scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        scaleAnimation.setDuration(500);
        rightMoveAnimation = new TranslateAnimation(-getWindowManager().getDefaultDisplay().getWidth(), 0, 0, 0);
        rightMoveAnimation.setDuration(500);
        as = new AnimationSet(false);
        as.addAnimation(scaleAnimation);
        as.addAnimation(rightMoveAnimation);
        hairstyleView.startAnimation(as);
    }

    /**
     * Renders the overlay and photo views into bitmaps, merges them with the photo first, stores
     * the result as the preview and saves it to the gallery. It then shows the album dialog, or on
     * Android 6.0 and later asks for storage permission when it is missing, showing no dialog that
     * time; onRequestPermissionsResult saves again once it is granted. flag is set while the app is
     * not yet rated, so the rating popup follows.
     */
    private void showSaveToAlbumAlertDialog() {
        // Both views are drawn at their measured sizes, so neither can have been laid out at zero
        // size when save is pressed.
        final Bitmap bitmap = createFullBitmapByView(hairstyleView, hairstyleView.getMeasuredWidth(),
                hairstyleView.getMeasuredHeight());
        final Bitmap bBitmap = createFullBitmapByView(img, img.getMeasuredWidth(), img.getMeasuredHeight());
        if (bitmap != null && bBitmap != null) {
            Bitmap save = BitmapUtil.mergeBitmap(bBitmap, bitmap);
            InstanceVal.setPreviewBitmap(save);

            // A null Uri marks the picture as unsaved, so the back button shows its reminder
            // instead of closing.
            final Uri uri = BitmapUtil.saveImageToGallery(this, save);
            InstanceVal.setSave(uri != null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int permissionCheck = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {


                    // Request code 1 is the code that onRequestPermissionsResult checks before
                    // saving again.
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

                } else {
                    showGotoAlbumAlertDialog(this,
                            getResources().getString(R.string.save_picture_to_album), uri);
                    if (!Preferences.getSharedPreference().isRated()) {
                        flag = true;
                    }
                }
            } else {
                showGotoAlbumAlertDialog(this,
                        getResources().getString(R.string.save_picture_to_album), uri);
                if (!Preferences.getSharedPreference().isRated()) {
                    flag = true;
                }
            }
            // The two view renders are recycled once they have been merged.
            bitmap.recycle();
            bBitmap.recycle();

        }

    }

    /**
     * Request 1 is the storage permission that a save asks for; once it is granted the save runs
     * again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denied or cancelled request, where grantResults is empty, does nothing more.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showSaveToAlbumAlertDialog();
        }
    }

    /**
     * Draws view, as it is now, into a new ARGB_8888 bitmap of the given size. A view that has not
     * been measured reports 0, and Bitmap.createBitmap throws for a zero width or height.
     */
    private Bitmap createFullBitmapByView(View view, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        canvas.drawBitmap(bitmap, 0, bitmap.getHeight(), paint);
        view.draw(canvas);
        return bitmap;
    }

    @Override
    protected String getPageName() {
        return "发型设计";
    }

    /**
     * This hook and the next both return false, so the base activity is told not to show
     * interstitial ads on this screen.
     */
    @Override
    protected boolean shouldShowInterstitialAdWhenApplicationEnterForeground() {
        return false;
    }

    @Override
    protected boolean shouldAutoPresentInterstitialAd() {
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.d("onWindowFocusChanged", "onWindowFocusChanged");

        if (firstScanning) {
            classifyLayoutOpen = new TranslateAnimation(0, 0,
                    UniversalApplication.getSharedApplication().getDisplayMetrics().heightPixels, 0);
            classifyLayoutOpen.setDuration(500);

            classifyLayoutClose = new TranslateAnimation(0, 0, 0,
                    UniversalApplication.getSharedApplication().getDisplayMetrics().heightPixels);
            classifyLayoutClose.setDuration(500);

            int[] toolLine = new int[2];
            toolsLine.getLocationInWindow(toolLine);
            int toolLeft = toolsLine.getLeft();
            // Moves down by the tool line's height over 300 ms. toolLeft is used for both x
            // values, so the x offset stays the same throughout the move.
            toolDownAnimation = new TranslateAnimation(toolLeft, toolLeft, 0, toolsLine.getHeight());
            toolDownAnimation.setDuration(300);
            toolDownAnimation.setRepeatCount(0);
            toolDownAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    show_tools.clearAnimation();
                    change_content.clearAnimation();

                    FrameLayout.LayoutParams para2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
                    para2.leftMargin = 0;
                    para2.topMargin = hairstyleFrame.getHeight();
                    para2.width = toolsLine.getWidth();
                    para2.height = toolsLine.getHeight();
                    toolsLine.setLayoutParams(para2);

                    para2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
                    para2.leftMargin = hairstyleFrame.getWidth() - show_tools.getWidth();
                    para2.topMargin = hairstyleFrame.getHeight() - show_tools.getHeight();
                    para2.width = show_tools.getWidth();
                    para2.height = show_tools.getHeight();
                    show_tools.setLayoutParams(para2);

                    para2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
                    para2.leftMargin = 0;
                    para2.topMargin = hairstyleFrame.getHeight() - change_content.getHeight();
                    para2.width = change_content.getWidth();
                    para2.height = change_content.getHeight();
                    change_content.setLayoutParams(para2);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // The reverse move. On end the tool line sits on the frame's bottom edge and the other
            // two bars sit just above it.
            toolUpAnimation = new TranslateAnimation(toolLeft, toolLeft, 0, -toolsLine.getHeight());
            toolUpAnimation.setDuration(300);
            toolUpAnimation.setRepeatCount(0);
            toolUpAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    show_tools.clearAnimation();
                    change_content.clearAnimation();

                    FrameLayout.LayoutParams para2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
                    para2.leftMargin = 0;
                    para2.topMargin = hairstyleFrame.getHeight() - toolsLine.getHeight();
                    para2.width = toolsLine.getWidth();
                    para2.height = toolsLine.getHeight();
                    toolsLine.setLayoutParams(para2);
                    para2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
                    para2.leftMargin = hairstyleFrame.getWidth() - show_tools.getWidth();
                    para2.topMargin = hairstyleFrame.getHeight() - show_tools.getHeight() - toolsLine.getHeight();
                    para2.width = show_tools.getWidth();
                    para2.height = show_tools.getHeight();
                    show_tools.setLayoutParams(para2);

                    para2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
                    para2.leftMargin = 0;
                    para2.topMargin = hairstyleFrame.getHeight() - change_content.getHeight() - toolsLine.getHeight();
                    para2.width = change_content.getWidth();
                    para2.height = change_content.getHeight();
                    change_content.setLayoutParams(para2);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        }
        // With isShow there is no scan, so the flag is just cleared.
        if (isShow) {
            firstScanning = false;
        } else {
            if (firstScanning) {
                // The scan line travels the bitmap's height in pixels, or 600 if there is no
                // bitmap. It repeats every 1.5 s until startScan's callback clears it.
                int height = 600;
                Bitmap bitmap = InstanceVal.getBitmap();
                if (bitmap != null) {
                    height = InstanceVal.getBitmap().getHeight();
                }
                verticalAnimation = new TranslateAnimation(0, 0, 0, height);
                verticalAnimation.setDuration(1500);
                verticalAnimation.setRepeatCount(Animation.INFINITE);
                firstScanning = false;
                // The first scan starts here rather than in onCreate, because here the window has
                // focus and the views are laid out.
                startScan();
            }
        }
    }

    /**
     * Creates the rating popup once and reuses it afterwards. The window dims to 0.7 alpha while
     * the popup shows and goes back to full on dismiss.
     */
    private void showUploadMenu() {
        if (uploadMenu == null) {
            View editView = LayoutInflater.from(this).inflate(R.layout.pop_comment2, null);
            uploadMenu = new PopupWindow(editView, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT, true);

            TextView tv_cancel = (TextView) editView.findViewById(R.id.tv_cancel);
            TextView tv_comment = (TextView) editView.findViewById(R.id.tv_comment);
            ImageView iv_close = (ImageView) editView.findViewById(R.id.iv_close);

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uploadMenu.dismiss();
                    // This choice marks the app as rated, so later saves no longer set flag, and
                    // then opens feedback.
                    Preferences.getSharedPreference().setRated(true);
                    GotoUtil.gotoFeedback(HairstyleShowActivity.this);
                }
            });
            tv_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uploadMenu.dismiss();
                    // Unlike cancel, the rating choice does not mark the app as rated here.
                    new AppRater().goRating(HairstyleShowActivity.this);
                }
            });
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uploadMenu.dismiss();
                }
            });

            //popWindow消失监听方法
            uploadMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams wl = getWindow().getAttributes();
                    wl.alpha = 1f;
                    getWindow().setAttributes(wl);
                }
            });
            uploadMenu.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //设置popWindow动画
            uploadMenu.setAnimationStyle(R.style.anim_menu_bottombar);
        }

        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.alpha = 0.7f;
        getWindow().setAttributes(wl);
        if (uploadMenu != null)
            uploadMenu.showAtLocation(save_img, Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("molu", "onResume()");

        // A pending flag shows the rating popup once when the activity resumes, for instance after
        // the share chooser returns.
        if (flag) {
            showUploadMenu();
            flag = false;
        }
    }

    /**
     * The dialog is not cancelable, so it closes only through its buttons. The first button, with
     * an empty label, dismisses it and shows a pending rating popup. The share button sends the
     * saved image through a chooser when the save produced a Uri.
     */
    private void showGotoAlbumAlertDialog(final Activity activity, String textShow, final Uri uri) {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setMessage(textShow);
        builder.setPositiveButton("", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (flag){
                    showUploadMenu();
                    flag = false;
                }
            }
        });
        builder.setNegativeButton(activity.getResources().getString(R.string.tx_share),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ZhugeIoEvent.getInstance().startEvent("18");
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
        dialog.setCancelable(false);
        dialog.show();
    }
}
