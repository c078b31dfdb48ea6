/*
 * Drives HairstyleShowActivity under Robolectric with a shadowed face detector and checks the face
 * scan, overlay placement, the style and colour galleries, the tool bar, saving with the rating
 * popup, the comment entry and the back reminder, then tests the two gallery adapters on their
 * own. Each test calls start first: it seeds the InstanceVal statics with a 200×300 photo and an
 * identity matrix, builds the activity and sets the editor field that every view helper reads.
 * Pumping then goes through idle, which advances the paused main looper while real time passes for
 * worker threads. The FaceShadow statics are shared by all tests and reset before each, and a test
 * can set its latch before start to hold a scan open and observe the scanning state.
 */
package com.eltavik.changehaircut.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.media.FaceDetector;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cysano.common.preferences.Preferences;
import com.eltavik.changehaircut.R;
import com.eltavik.changehaircut.adapter.GalleryAdapter;
import com.eltavik.changehaircut.adapter.GalleryAdapter_v2;
import com.eltavik.changehaircut.config.Config;
import com.eltavik.changehaircut.enums.OpreationType;
import com.eltavik.changehaircut.enums.Sex;
import com.eltavik.changehaircut.models.HairstyleProperty;
import com.eltavik.changehaircut.models.Hairstyle;
import com.eltavik.changehaircut.models.InstanceVal;
import com.eltavik.changehaircut.util.SPUtil;
import com.eltavik.changehaircut.views.ComentDialog;
import com.huawei.android.hms.agent.pay.vip.VipUtilsNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The editor, HairstyleShowActivity, as the picture screen starts it, and the gallery
 * adapters' selection rules.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = EditorTest.FaceShadow.class)
public class EditorTest {

    /** A face detector that, when told to, waits for the test and finds one face. */
    @Implements(FaceDetector.class)
    public static class FaceShadow {
        /**
         * When false, findFaces reports zero faces; it is static so a test can set it before the
         * activity scans.
         */
        static boolean face;
        /**
         * When set, every scan blocks on it for up to 5 s, which keeps the editor in its scanning
         * state until the test counts down; if the test never does, the wait times out and the
         * scan carries on.
         */
        static CountDownLatch gate;
        /**
         * Face is an inner class of FaceDetector, so building one needs this outer detector
         * instance.
         */
        @RealObject
        FaceDetector realDetector;

        /**
         * Replaces the platform face search and returns how many faces were written into the
         * array, 0 or 1. The one face has midpoint (100, 120), eyes distance 10 and confidence 0.6
         * in photo pixels, the numbers the placement test derives its expected box from.
         */
        @Implementation
        protected int findFaces(Bitmap bitmap, FaceDetector.Face[] faces) throws InterruptedException {
            // The wait comes before the face check so a faceless scan can be held open just like
            // one that finds a face.
            if (gate != null) {
                gate.await(5, TimeUnit.SECONDS);
            }
            if (!face) {
                return 0;
            }
            // Face has no public constructor, so reflection builds one bound to this detector and
            // fills its private fields; the array must have at least one slot.
            faces[0] = ReflectionHelpers.callConstructor(FaceDetector.Face.class,
                    ReflectionHelpers.ClassParameter.from(FaceDetector.class, realDetector));
            ReflectionHelpers.setField(faces[0], "mMidPointX", 100f);
            ReflectionHelpers.setField(faces[0], "mMidPointY", 120f);
            ReflectionHelpers.setField(faces[0], "mEyesDist", 10f);
            ReflectionHelpers.setField(faces[0], "mConfidence", 0.6f);
            return 1;
        }
    }

    private HairstyleShowActivity editor;

    /**
     * Without this, a gate or face flag left by one test would make a later start block or find a
     * face.
     */
    @Before
    public void noFace() {
        FaceShadow.face = false;
        FaceShadow.gate = null;
    }

    /** Starts the editor with a photo as the picture screen hands it over and gives it focus. */
    private HairstyleShowActivity start(Sex sex, int category) throws Exception {
        // The editor takes its photo, matrix and saved flag from these statics; the 200 px width
        // is the photo width in the scan test's size formula, and the saved flag starts false so
        // back shows the reminder.
        InstanceVal.setBitmap(Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888));
        InstanceVal.setMatrix(new Matrix());
        InstanceVal.setSave(false);
        // windowFocusChanged(true) is what starts the first scan, since the editor scans on its
        // first focus.
        editor = Robolectric.buildActivity(HairstyleShowActivity.class, new Intent()
                .putExtra("Sex", sex).putExtra("selectPosition", category)).setup().windowFocusChanged(true).get();
        // With a gate set the scan is blocked, so the looper is not drained here; the test checks
        // the scanning state and calls idle after counting down.
        if (FaceShadow.gate == null) {
            idle();
        }
        return editor;
    }

    /**
     * Twenty rounds of 50 ms looper time plus 20 ms real sleep give about 1 s of posted
     * main-thread work and 0.4 s for background threads to post their results; anything slower is
     * not awaited.
     */
    private static void idle() throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    private View view(int id) {
        return editor.findViewById(id);
    }

    private RecyclerView list() {
        return (RecyclerView) view(R.id.id_recyclerview_horizontal);
    }

    private GalleryAdapter styles() {
        return (GalleryAdapter) list().getAdapter();
    }

    private ImageView overlay() {
        return (ImageView) view(R.id.hair_style_view);
    }

    /** Scrolls the gallery to the item and returns its laid out view. */
    private static View item(RecyclerView list, int position) throws Exception {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the scroll and idle must come first or the next line throws.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the resource id the item's background was created from, which tells the selected shape
     * from the normal one.
     */
    private static int background(View item) {
        return shadowOf(item.findViewById(R.id.content_layout).getBackground()).getCreatedFromResId();
    }

    /** True when the overlay shows the picture of the style resource. */
    private boolean overlayShows(int imageId) {
        // The overlay holds a decoded copy of the picture, so pixels are compared rather than
        // drawables.
        Bitmap expected = BitmapFactory.decodeStream(editor.getResources().openRawResource(imageId));
        return ((BitmapDrawable) overlay().getDrawable()).getBitmap().sameAs(expected);
    }

    /** Checks the overlay's drawn box: its drawable's bounds through the view's image matrix. */
    private void assertDrawnBox(float left, float top, float width) {
        // The drawable's bounds mapped through the image matrix give the box in view coordinates.
        // Height is checked as 5/3 of the width, so a style picture is 3:5: a box 300 wide must be
        // 500 high, each to within half a pixel.
        RectF box = new RectF(overlay().getDrawable().getBounds());
        overlay().getImageMatrix().mapRect(box);
        assertEquals(left, box.left, 0.5f);
        assertEquals(top, box.top, 0.5f);
        assertEquals(width, box.width(), 0.5f);
        assertEquals(width * 5 / 3, box.height(), 0.5f);
    }

    private static void click(View view) throws Exception {
        view.performClick();
        idle();
    }

    /**
     * Native graphics mode gives bitmaps real pixels, which the saved-picture checks below read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scanRunsOnFirstFocusAndPlacesTheOverlayFromTheFace() throws Exception {
        // Granted up front so the save below opens the album dialog at once instead of asking for
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FaceShadow.face = true;
        FaceShadow.gate = new CountDownLatch(1);
        start(Sex.WOMAN, 0);
        assertTrue(styles().isScanning());
        assertEquals(View.INVISIBLE, overlay().getVisibility());
        ViewGroup frame = (ViewGroup) view(R.id.hairstyle_show);
        // The scan line is taken to be the frame child that carries an animation; if none has one,
        // line stays null and the next check throws.
        ImageView line = null;
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i).getAnimation() != null) {
                line = (ImageView) frame.getChildAt(i);
            }
        }
        assertEquals(View.VISIBLE, line.getVisibility());
        // Gallery taps are ignored while the scan line runs.
        list().getChildAt(1).performClick();
        // The tap neither moved the selection off 0 nor started an animation on the overlay.
        assertEquals(0, styles().currentSelectPosition);
        assertNull(overlay().getAnimation());

        FaceShadow.gate.countDown();
        idle();
        assertFalse(styles().isScanning());
        assertEquals(View.GONE, line.getVisibility());
        assertEquals(View.VISIBLE, overlay().getVisibility());
        // getImageMatrix returns the view's own matrix, which a later scan could change, so a copy
        // is kept for the final comparison.
        Matrix placed = new Matrix(overlay().getImageMatrix());
        assertNull(ShadowToast.getTextOfLatestToast());
        // A woman's style is one display width × 7.4 × eyes distance / photo width wide, centred
        // on the face midpoint (100, 120), its top 0.37 of its height above it.
        float width = editor.getWindowManager().getDefaultDisplay().getWidth() * 7.4f * 10 / 200;
        float left = 100 - width / 2;
        float top = 120 - 0.37f * width * 5 / 3;
        assertDrawnBox(left, top, width);
        // The saved picture shows the style's hair inside that box, and nothing of it left of it.
        save();
        Bitmap saved = InstanceVal.getPreviewBitmap();
        Bitmap style = ((BitmapDrawable) overlay().getDrawable()).getBitmap();
        // Samples the style picture at its horizontal centre, 30% down; in the saved picture that
        // point lies at the box centre, width/2 below its top, since width/2 is 0.3 of a height of
        // 5/3 × width.
        int hair = style.getPixel(style.getWidth() / 2, style.getHeight() * 3 / 10);
        assertEquals(hair, saved.getPixel((int) (left + width / 2), (int) (top + width / 2)));
        // Three pixels left of the box the saved picture must differ from the hair colour, so the
        // style was not drawn wider than its box.
        assertFalse(hair == saved.getPixel((int) left - 3, (int) (top + width / 2)));
        // Closing the album dialog leaves the scan button reachable and keeps later dialog lookups
        // on new dialogs.
        ShadowDialog.getLatestDialog().dismiss();

        // The scan button scans again; without a face the overlay shows where it is.
        FaceShadow.face = false;
        FaceShadow.gate = new CountDownLatch(1);
        view(R.id.scan_or_mask).performClick();
        assertTrue(styles().isScanning());
        assertEquals(View.INVISIBLE, overlay().getVisibility());
        FaceShadow.gate.countDown();
        idle();
        // This toast appears only after the faceless rescan; the first, successful scan showed
        // none.
        assertEquals("未检测到人脸", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, overlay().getVisibility());
        // A scan that finds no face leaves the overlay matrix exactly as the earlier scan placed
        // it.
        assertEquals(placed, overlay().getImageMatrix());
        assertFalse(styles().isScanning());
    }

    /**
     * Category bounds index the full style lists: category k runs from bounds[k] up to bounds[k +
     * 1], so its item count is the difference and its first style is bounds[k]. For men's first
     * tab the count is manBounds[1], which holds only when manBounds[0] is 0.
     */
    @Test
    public void sexSegmentAndCategoryTabsSwitchTheStyles() throws Exception {
        start(Sex.WOMAN, 0);
        RadioGroup tabs = (RadioGroup) view(R.id.rg_hairStyle);
        ViewGroup segment = (ViewGroup) view(R.id.sex_selector);
        List<HairstyleProperty> men = Config.getManHairStyles();
        List<HairstyleProperty> women = Config.getWomanHairStyles();
        int[] manBounds = HairstyleShowActivity.manTypeIndex;
        int[] womanBounds = HairstyleShowActivity.womanTypeIndex;

        // Segment child 1 switches to men and child 0 back to women; each click idles so the
        // gallery is rebuilt.
        click(segment.getChildAt(1));
        assertEquals(editor.getString(R.string.shortHair), ((RadioButton) tabs.getChildAt(0)).getText().toString());
        assertEquals(editor.getString(R.string.liuHair), ((RadioButton) tabs.getChildAt(4)).getText().toString());
        assertEquals(View.VISIBLE, tabs.getChildAt(4).getVisibility());
        // Men show five category tabs, the sixth is hidden; women show all six.
        assertEquals(View.GONE, tabs.getChildAt(5).getVisibility());
        assertEquals(manBounds[1], styles().getItemCount());
        assertTrue(overlayShows(men.get(0).getImageId()));

        ((RadioButton) tabs.getChildAt(4)).setChecked(true);
        idle();
        assertEquals(manBounds[5] - manBounds[4], styles().getItemCount());
        assertTrue(overlayShows(men.get(manBounds[4]).getImageId()));
        // The last men's styles are locked for non-VIP: a tap does not move the highlight.
        int locked = styles().getItemCount() - 1;
        assertTrue(styles().getHairstylePropertyList().get(locked).isLocked());
        View lockedItem = item(list(), locked);
        lockedItem.performClick();
        idle();
        assertEquals(R.drawable.round_shape_normal_v2, background(lockedItem));
        // The locked item kept its normal background and the selection stayed at 0.
        assertEquals(0, styles().currentSelectPosition);

        View tapped = item(list(), 2);
        click(tapped);
        assertEquals(2, styles().currentSelectPosition);
        assertEquals(R.drawable.round_shape_selected_v2, background(tapped));
        // After scrolling back, item 0 is rebound with the normal shape, so only the tapped item
        // is highlighted.
        assertEquals(R.drawable.round_shape_normal_v2, background(item(list(), 0)));
        assertTrue(overlayShows(men.get(manBounds[4] + 2).getImageId()));

        // A category's first style, once applied, is the current pick: the colour tab hands it
        // back marked, and the earlier pick taps in again.
        ((RadioButton) tabs.getChildAt(3)).setChecked(true);
        idle();
        ((RadioButton) tabs.getChildAt(4)).setChecked(true);
        idle();
        // Leaving the category and coming back applies its first style again.
        assertTrue(overlayShows(men.get(manBounds[4]).getImageId()));
        RadioGroup colourTabs = (RadioGroup) view(R.id.rg_hair_color);
        ((RadioButton) colourTabs.getChildAt(1)).setChecked(true);
        idle();
        ((RadioButton) colourTabs.getChildAt(0)).setChecked(true);
        idle();
        // After a round trip through the colour tab the selection is 0, the category's first
        // style, not the earlier pick 2.
        assertEquals(0, styles().currentSelectPosition);
        click(item(list(), 2));
        // Item 2 still applies its style after that round trip.
        assertTrue(overlayShows(men.get(manBounds[4] + 2).getImageId()));

        // Back to women: six tabs, the fifth category still checked and applied from its start.
        click(segment.getChildAt(0));
        assertEquals(editor.getString(R.string.hot), ((RadioButton) tabs.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, tabs.getChildAt(5).getVisibility());
        assertEquals(womanBounds[5] - womanBounds[4], styles().getItemCount());
        // The checked tab index carries over to women: category 4 is shown with women's bounds and
        // its first style applied.
        assertTrue(overlayShows(women.get(womanBounds[4]).getImageId()));

        // A sex change on the colour tab shows the styles under the style tab; the colour tab
        // then brings the colours back.
        ((RadioButton) colourTabs.getChildAt(1)).setChecked(true);
        idle();
        click(segment.getChildAt(1));
        // The style tab is checked again after a sex change made on the colour tab.
        assertTrue(((RadioButton) colourTabs.getChildAt(0)).isChecked());
        ((RadioButton) colourTabs.getChildAt(1)).setChecked(true);
        idle();
        assertTrue(list().getAdapter() instanceof GalleryAdapter_v2);
    }

    /**
     * Non-VIP colours: the colour gallery has 62 swatches, of which positions 0 to 11 are free and
     * 12 to 61 locked, while the style pick made before is kept for the return to the style tab.
     */
    @Test
    public void coloursForNonVipTintTheOverlayAndKeepTheStyle() throws Exception {
        start(Sex.WOMAN, 0);
        click(item(list(), 2));
        RadioGroup tabs = (RadioGroup) view(R.id.rg_hair_color);
        ((RadioButton) tabs.getChildAt(1)).setChecked(true);
        idle();
        assertTrue(list().getAdapter() instanceof GalleryAdapter_v2);
        assertEquals(62, list().getAdapter().getItemCount());
        // The category tabs are hidden, not removed, while the colours are shown.
        assertEquals(View.INVISIBLE, view(R.id.rg_hairStyle).getVisibility());
        assertLock(item(list(), 11), false);
        assertLock(item(list(), 12), true);
        assertLock(item(list(), 61), true);

        // Swatches 3 and 11 are free colours; 0 is the none mark and must clear the tint.
        assertSwatchTints(3);
        assertSwatchTints(11);
        assertSwatchTints(0);

        ((RadioButton) tabs.getChildAt(0)).setChecked(true);
        idle();
        // Back on the style tab the earlier pick at 2 is still selected.
        assertEquals(2, styles().currentSelectPosition);
        assertEquals(View.VISIBLE, view(R.id.rg_hairStyle).getVisibility());
    }

    /**
     * Taps the colour swatch and checks its tint: the colour paired with its picture, or none for
     * the "none" mark, which is listed first.
     */
    private void assertSwatchTints(int position) throws Exception {
        // Reads the editor's private swatch list and the two parallel arrays, pictures and
        // colours, by reflection; a swatch's colour is the one at the index of its picture in
        // pictures. Position 0 must be the none picture with no filter, and any other position
        // must not be it; a picture missing from pictures gives index −1 and the lookup throws.
        click(item(list(), position));
        List<HairstyleProperty> swatches = ReflectionHelpers.getField(editor, "colorHairstyleProperty");
        Integer[] pictures = ReflectionHelpers.getField(editor, "img_color");
        Integer[] colours = ReflectionHelpers.getField(editor, "color_id");
        int picture = swatches.get(position).getImageId();
        assertEquals(position == 0, picture == R.drawable.icon_none);
        assertEquals(position == 0 ? null : new PorterDuffColorFilter(colours[Arrays.asList(pictures).indexOf(picture)],
                PorterDuff.Mode.MULTIPLY), overlay().getColorFilter());
    }

    /**
     * A locked swatch shows "VIP" and a visible lock; a free one shows empty text and an
     * invisible, not gone, lock.
     */
    private static void assertLock(View item, boolean locked) {
        assertEquals(locked ? "VIP" : "", ((TextView) item.findViewById(R.id.status_message)).getText().toString());
        assertEquals(locked ? View.VISIBLE : View.INVISIBLE, item.findViewById(R.id.lock_image).getVisibility());
    }

    /**
     * With the user set as VIP, swatches 12 and 61, locked before, are free, and 1 and 60 tint
     * with their paired colours.
     */
    @Test
    public void coloursForVipAreFreeAndListedBackToFront() throws Exception {
        VipUtilsNew.setUserVip(2);
        start(Sex.WOMAN, 0);
        ((RadioButton) ((RadioGroup) view(R.id.rg_hair_color)).getChildAt(1)).setChecked(true);
        idle();
        assertLock(item(list(), 12), false);
        assertLock(item(list(), 61), false);

        assertSwatchTints(1);
        assertSwatchTints(60);
        assertSwatchTints(0);
    }

    /**
     * The restore button toggles the overlay between invisible and visible. The tools control
     * slides the tool bar through its top margin and flips its own icon.
     */
    @Test
    public void toolsHideTheOverlayAndSlideTheToolBar() throws Exception {
        start(Sex.MAN, 1);
        click(view(R.id.btn_huanyuan));
        assertEquals(View.INVISIBLE, overlay().getVisibility());
        click(view(R.id.btn_huanyuan));
        assertEquals(View.VISIBLE, overlay().getVisibility());

        ImageButton control = (ImageButton) view(R.id.tools_control);
        View toolBar = view(R.id.tools_line);
        int frameHeight = view(R.id.hairstyle_show).getHeight();
        click(control);
        assertEquals(R.drawable.ic_up, shadowOf(control.getDrawable()).getCreatedFromResId());
        // Hidden, the bar's top margin equals the frame height, putting the bar just below the
        // frame; shown, it sits one bar height higher.
        assertEquals(frameHeight, ((FrameLayout.LayoutParams) toolBar.getLayoutParams()).topMargin);
        click(control);
        assertEquals(R.drawable.ic_down, shadowOf(control.getDrawable()).getCreatedFromResId());
        assertEquals(frameHeight - toolBar.getHeight(), ((FrameLayout.LayoutParams) toolBar.getLayoutParams()).topMargin);
    }

    /** Taps save and returns the album dialog. */
    private Dialog save() throws Exception {
        // Needs the storage permission already granted; otherwise no album dialog opens and the
        // latest dialog may be absent or an older one.
        click(view(R.id.save_img));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Saves, closes the album dialog and returns the rating popup's view when it shows. */
    private View saveAndClose() throws Exception {
        click(save().findViewById(R.id.positive_button));
        // The rating popup is the editor's uploadMenu field; null is returned when it was never
        // made or is not showing.
        return editor.uploadMenu != null && editor.uploadMenu.isShowing() ? editor.uploadMenu.getContentView() : null;
    }

    /**
     * Save without permission first, then through the grant: the merged picture is shared through
     * a chooser, and while not rated, closing the album dialog opens a rating popup whose three
     * buttons are tried in turn.
     */
    @Test
    public void saveSharesTheMergedPictureAndAsksForARating() throws Exception {
        start(Sex.WOMAN, 0);
        // No face was found: the style is fitted to the view's width at the top.
        assertDrawnBox(0, 0, overlay().getWidth());
        // Without storage permission a save only asks for it; the grant runs the save again.
        click(view(R.id.save_img));
        // The first tap shows no album dialog; it only requests the storage permission.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(editor).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The editor's onRequestPermissionsResult is called by hand with request code 1 and a
        // granted result, which runs the save again.
        editor.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(InstanceVal.isSave());
        ImageView photo = (ImageView) view(R.id.photo_view);
        // The preview is built at the photo view's size, so the merged picture matches the view on
        // screen.
        assertEquals(photo.getWidth(), InstanceVal.getPreviewBitmap().getWidth());
        assertEquals(photo.getHeight(), InstanceVal.getPreviewBitmap().getHeight());
        // The album dialog cannot be cancelled, so only its buttons close it.
        assertFalse(shadowOf(dialog).isCancelable());
        // The negative button shares: a chooser wraps an intent whose stream extra points at a
        // file that exists.
        click(dialog.findViewById(R.id.negative_button));
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(new File(uri.getPath()).isFile());

        // Not yet rated: closing the album dialog shows the rating popup over a dimmed window.
        View popup = saveAndClose();
        // While the popup shows, the window is dimmed to alpha 0.7.
        assertEquals(0.7f, editor.getWindow().getAttributes().alpha, 0.001f);
        click(popup.findViewById(R.id.tv_cancel));
        assertFalse(editor.uploadMenu.isShowing());
        assertEquals(1f, editor.getWindow().getAttributes().alpha, 0.001f);
        assertTrue(Preferences.getSharedPreference().isRated());
        // Cancel marks the app rated, restores alpha 1 and starts a send-to intent.
        assertEquals(Intent.ACTION_SENDTO, shadowOf(editor).getNextStartedActivity().getAction());

        // The rated flag is cleared before each save so the popup appears again.
        Preferences.getSharedPreference().setRated(false);
        click(saveAndClose().findViewById(R.id.tv_comment));
        assertTrue(Preferences.getSharedPreference().isRated());
        // The comment button marks the app rated and opens the store page for this package.
        assertEquals("market://details?id=" + editor.getPackageName(),
                shadowOf(editor).getNextStartedActivity().getData().toString());

        Preferences.getSharedPreference().setRated(false);
        // The close icon only dismisses the popup and restores the window alpha.
        click(saveAndClose().findViewById(R.id.iv_close));
        assertFalse(editor.uploadMenu.isShowing());
        assertEquals(1f, editor.getWindow().getAttributes().alpha, 0.001f);

        Preferences.getSharedPreference().setRated(true);
        // Once rated, closing the album dialog shows no popup.
        assertNull(saveAndClose());
    }

    @Test
    public void commentEntryOpensTheRatingAndStaysHiddenOnceRated() throws Exception {
        // With the comment dot false the entry is visible; a bad rating hides it.
        SPUtil.putCommentDot(false);
        start(Sex.WOMAN, 0);
        ViewGroup entry = (ViewGroup) view(R.id.comment);
        assertEquals(View.VISIBLE, entry.getVisibility());
        assertEquals(editor.getString(R.string.comment_entry), ((TextView) entry.getChildAt(0)).getText().toString());
        click(entry);
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating instanceof ComentDialog && rating.isShowing());
        click(rating.findViewById(R.id.bad_comment));
        assertEquals(View.GONE, entry.getVisibility());
        // A fresh editor also hides the entry, so the hidden state is persisted, not held only by
        // the first editor's view.
        start(Sex.WOMAN, 0);
        assertEquals(View.GONE, view(R.id.comment).getVisibility());
    }

    @Test
    public void backRemindsUntilSaved() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start(Sex.MAN, 0);
        click(view(R.id.nav_back));
        Dialog reminder = ShadowDialog.getLatestDialog();
        assertTrue(reminder.isShowing());
        click(reminder.findViewById(R.id.positive_button));
        assertFalse(reminder.isShowing());
        assertFalse(editor.isFinishing());
        click(view(R.id.nav_back));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.negative_button));
        assertTrue(editor.isFinishing());

        // start resets the saved flag to false, and saveAndClose sets it again before back is
        // pressed.
        start(Sex.MAN, 0);
        saveAndClose();
        click(view(R.id.nav_back));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void galleryAdaptersSelectionLockAndScanningRules() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<HairstyleProperty> items = new ArrayList<HairstyleProperty>(Arrays.asList(
                new Hairstyle(R.drawable.color_2, true, false, ""), new Hairstyle(R.drawable.color_5, true, false, ""),
                new Hairstyle(R.drawable.color_6, false, true, "")));
        final List<String> taps = new ArrayList<String>();
        GalleryAdapter adapter = new GalleryAdapter(host, items, 0, OpreationType.HAIRSTYLE_WITH_MAN);
        adapter.setOnItemClickLitener(new GalleryAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, OpreationType opreationType) {
                taps.add(position + " " + opreationType);
            }
        });
        RecyclerView gallery = gallery(host, adapter);
        // Tapping the item that is already selected reaches no listener.
        click(item(gallery, 0));
        assertTrue(taps.isEmpty());
        // A locked item reports its tap to the listener but leaves the selection and highlight on
        // 0.
        click(item(gallery, 2));
        assertEquals(Arrays.asList("2 HAIRSTYLE_WITH_MAN"), taps);
        assertEquals(0, adapter.currentSelectPosition);
        assertEquals(R.drawable.round_shape_selected_v2, background(item(gallery, 0)));
        assertEquals(R.drawable.round_shape_normal_v2, background(item(gallery, 2)));
        click(item(gallery, 1));
        assertEquals(1, adapter.currentSelectPosition);
        assertEquals(R.drawable.round_shape_normal_v2, background(item(gallery, 0)));
        assertEquals(R.drawable.round_shape_selected_v2, background(item(gallery, 1)));
        adapter.setScanning(true);
        // While scanning every tap is dropped: no listener call and no selection change.
        click(item(gallery, 0));
        assertEquals(2, taps.size());
        assertEquals(1, adapter.currentSelectPosition);

        // From 1, the first selectNext moves to 2; the second, at the last item, stays there and
        // toasts. From 2, three selectPre calls reach 1, then 0, then stay at 0 and toast.
        adapter.selectNext();
        adapter.selectNext();
        assertEquals(2, adapter.currentSelectPosition);
        assertEquals("暂无更多数据喔～～", ShadowToast.getTextOfLatestToast());
        adapter.selectPre();
        adapter.selectPre();
        adapter.selectPre();
        assertEquals(0, adapter.currentSelectPosition);
        assertEquals("已经是第一张啦～～", ShadowToast.getTextOfLatestToast());

        taps.clear();
        // The colour adapter uses the plain shape drawables rather than the _v2 ones, and follows
        // the same rules: no call for the selected item, a call without a move for the locked one.
        GalleryAdapter_v2 colours = new GalleryAdapter_v2(host, items, 0, OpreationType.HAIRSTYLE_COLOR);
        colours.setOnItemClickLitener(new GalleryAdapter_v2.OnItemClickLitener() {
            @Override
            public void onItemClick_v2(View view, int position, OpreationType opreationType) {
                taps.add(position + " " + opreationType);
            }
        });
        gallery = gallery(host, colours);
        assertEquals(View.VISIBLE, item(gallery, 2).findViewById(R.id.lock_image).getVisibility());
        assertEquals(View.INVISIBLE, item(gallery, 1).findViewById(R.id.lock_image).getVisibility());
        click(item(gallery, 0));
        click(item(gallery, 2));
        assertEquals(R.drawable.round_shape_selected, background(item(gallery, 0)));
        click(item(gallery, 1));
        assertEquals(Arrays.asList("2 HAIRSTYLE_COLOR", "1 HAIRSTYLE_COLOR"), taps);
        assertEquals(R.drawable.round_shape_normal, background(item(gallery, 0)));
        assertEquals(R.drawable.round_shape_selected, background(item(gallery, 1)));
        colours.setScanning(true);
        click(item(gallery, 0));
        assertEquals(2, taps.size());
    }

    /**
     * Hosts the adapter in a horizontal RecyclerView set as the activity's content and idles so
     * the items are laid out.
     */
    private static RecyclerView gallery(Activity host, RecyclerView.Adapter adapter) throws Exception {
        RecyclerView gallery = new RecyclerView(host);
        gallery.setLayoutManager(new LinearLayoutManager(host, LinearLayoutManager.HORIZONTAL, false));
        gallery.setAdapter(adapter);
        host.setContentView(gallery);
        idle();
        return gallery;
    }
}
