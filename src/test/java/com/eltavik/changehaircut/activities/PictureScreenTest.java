/*
 * Drives the photo-picking screen under Robolectric through each of its photo sources: the album,
 * the camera and the built-in model. Each test starts the screen with a position and a sex id and
 * feeds it a result through the shadow activity. It then taps Next and checks, in
 * assertNextOpensEditor, the editor intent and the photo and matrix stored in InstanceVal. The
 * first test also opens the editor from that intent to check the tab and style list it lands on.
 * The last test pins the position-to-category table that decides which category the editor opens.
 */
package com.eltavik.changehaircut.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.eltavik.changehaircut.R;
import com.eltavik.changehaircut.enums.Sex;
import com.eltavik.changehaircut.models.InstanceVal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * The picture screen: a photo from the album, the camera or the model, and Next to the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureScreenTest {

    /** Starts the screen with the extras Main2Activity.next sets. */
    private static EditPictureActivity start(int selectPosition, int sexId) {
        // setup() runs the screen through create, start and resume, so its buttons are wired
        // before a test clicks them.
        return Robolectric.buildActivity(EditPictureActivity.class, new Intent()
                .putExtra("selectPosition", selectPosition).putExtra("SexId", sexId)).setup().get();
    }

    /** Taps Next and checks the editor was opened with the photo shown and the sex and category. */
    private static Intent assertNextOpensEditor(EditPictureActivity screen, Sex sex, int category) {
        ImageView photoView = (ImageView) screen.findViewById(R.id.edit_photo_view);
        // The photo is read before the click so it can be compared with the copy Next hands over.
        Bitmap photo = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
        screen.findViewById(R.id.btn_next).performClick();
        Intent editor = shadowOf(screen).getNextStartedActivity();
        assertEquals(HairstyleShowActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(sex, editor.getSerializableExtra("Sex"));
        assertEquals(category, editor.getIntExtra("selectPosition", -1));
        // The handed bitmap must be a separate object of equal size, so the editor gets its own
        // copy rather than the view's bitmap.
        assertNotSame(photo, InstanceVal.getBitmap());
        assertEquals(photo.getWidth(), InstanceVal.getBitmap().getWidth());
        assertEquals(photo.getHeight(), InstanceVal.getBitmap().getHeight());
        // The editor gets the view's current pan and zoom as well as the pixels.
        assertEquals(photoView.getImageMatrix(), InstanceVal.getMatrix());
        return editor;
    }

    @Test
    public void albumPhotoOpensTheEditorForMen() {
        // Sex id 1 is expected to mean Sex.MAN, and position 60 falls in men's category 2 (57 maps
        // to 2 and 100 to 3 in the table test).
        EditPictureActivity screen = start(60, 1);
        ShadowActivity shadow = shadowOf(screen);
        // With no photo yet, Next only shows a toast and starts nothing.
        screen.findViewById(R.id.btn_next).performClick();
        assertEquals(screen.getString(R.string.no_photo_yet), ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());

        screen.findViewById(R.id.btn_album).performClick();
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri uri = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // A 40x60 PNG is registered under the picked content URI, so the screen decodes real image
        // bytes when it opens that URI.
        shadowOf(screen.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // Runs the tasks queued on the main looper, so the decoded photo is in the view before
        // Next reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = assertNextOpensEditor(screen, Sex.MAN, 2);
        // The loaded photo is expected to be fitted with a non-identity matrix, which the editor
        // then receives.
        assertFalse(InstanceVal.getMatrix().isIdentity());

        // The editor opens on the men's third category with the photo handed over.
        Bitmap handed = InstanceVal.getBitmap();
        HairstyleShowActivity editor = Robolectric.buildActivity(HairstyleShowActivity.class, next).setup().get();
        RadioGroup tabs = (RadioGroup) editor.findViewById(R.id.rg_hairStyle);
        // Category 2 is the third tab, rb_hair_type_3.
        assertEquals(R.id.rb_hair_type_3, tabs.getCheckedRadioButtonId());
        // The sixth tab is hidden for men, who have five categories (manTypeIndex holds six
        // bounds).
        assertEquals(View.GONE, tabs.getChildAt(5).getVisibility());
        RecyclerView styles = (RecyclerView) editor.findViewById(R.id.id_recyclerview_horizontal);
        // The style list holds only category 2's slice, from manTypeIndex[2] up to
        // manTypeIndex[3].
        assertEquals(HairstyleShowActivity.manTypeIndex[3] - HairstyleShowActivity.manTypeIndex[2],
                styles.getAdapter().getItemCount());
        // Unlike the screen, the editor shows the very bitmap it was handed and makes no copy of
        // it.
        assertSame(handed, ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.photo_view)).getDrawable()).getBitmap());
    }

    @Test
    public void cameraAndModelPhotosOpenTheEditorForWomen() {
        // Sex id 0 is expected to mean Sex.WOMAN, and position 300 lies past women's last bound
        // (215 maps to 5), so the category is 5.
        EditPictureActivity screen = start(300, 0);
        ShadowActivity shadow = shadowOf(screen);
        screen.findViewById(R.id.btn_camera).performClick();
        Intent capture = shadow.getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // A cancelled camera leaves no photo.
        shadow.receiveResult(capture, Activity.RESULT_CANCELED, null);
        // The view stays empty, so the later OK result is the only photo source.
        assertNull(((ImageView) screen.findViewById(R.id.edit_photo_view)).getDrawable());
        shadow.receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(30, 50, Bitmap.Config.ARGB_8888)));
        assertNextOpensEditor(screen, Sex.WOMAN, 5);

        // With only useModel set, the screen shows the model photo, and the missing extras fall
        // back to Sex.WOMAN and category 0.
        EditPictureActivity model = Robolectric.buildActivity(EditPictureActivity.class, new Intent()
                .putExtra("useModel", true)).setup().get();
        assertNotNull(((ImageView) model.findViewById(R.id.edit_photo_view)).getDrawable());
        assertNextOpensEditor(model, Sex.WOMAN, 0);
    }

    @Test
    public void categoryHoldsThePositionForBothSexes() {
        // Each pair is {position, expected category}; pairs such as 28→0 and 29→1 pin a boundary
        // from both sides, and 500 checks that positions past the last bound stay in the last
        // category.
        int[][] man = {{0, 0}, {28, 0}, {29, 1}, {56, 1}, {57, 2}, {100, 3}, {101, 4}, {143, 4}, {144, 4}, {500, 4}};
        for (int[] c : man) {
            assertEquals("man " + c[0], c[1], EditPictureActivity.category(Sex.MAN, c[0]));
        }
        int[][] woman = {{0, 0}, {28, 0}, {29, 1}, {79, 1}, {80, 2}, {132, 3}, {169, 3}, {170, 4}, {215, 5},
                {244, 5}, {245, 5}, {500, 5}};
        for (int[] c : woman) {
            assertEquals("woman " + c[0], c[1], EditPictureActivity.category(Sex.WOMAN, c[0]));
        }
    }
}
