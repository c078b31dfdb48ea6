package com.eltavik.changehaircut.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.eltavik.changehaircut.R;
import com.eltavik.changehaircut.enums.Sex;
import com.eltavik.changehaircut.models.InstanceVal;
import com.eltavik.changehaircut.util.ToastUtil;
import com.eltavik.changehaircut.util.ZhugeIoEvent;

import java.io.IOException;
import java.io.InputStream;

/**
 * Picture screen between the home and the editor. The photo comes from the album, the camera or,
 * with "useModel", the bundled model photo. Next hands a copy of it, with the matrix it is shown
 * with here, to HairstyleShowActivity.
 */
public class EditPictureActivity extends ZLBaseActivity implements View.OnClickListener {
    private static final int REQUEST_ALBUM = 1;
    private static final int REQUEST_CAMERA = 2;

    private ImageView photoView;
    private Bitmap photo;
    private Sex sex;
    private int selectPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_picture);
        // SexId 0 comes from the home's women's rows and 1 from the men's rows.
        sex = getIntent().getIntExtra("SexId", 0) == 1 ? Sex.MAN : Sex.WOMAN;
        selectPosition = getIntent().getIntExtra("selectPosition", 0);
        photoView = (ImageView) findViewById(R.id.edit_photo_view);
        findViewById(R.id.btn_album).setOnClickListener(this);
        findViewById(R.id.btn_camera).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
        if (getIntent().getBooleanExtra("useModel", false)) {
            ZhugeIoEvent.getInstance().startEvent("3");
            showPhoto(BitmapFactory.decodeResource(getResources(), R.drawable.model_photo));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_album:
                ZhugeIoEvent.getInstance().startEvent("2");
                startActivityForResult(new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
                break;
            case R.id.btn_camera:
                ZhugeIoEvent.getInstance().startEvent("1");
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                break;
            case R.id.btn_next:
                ZhugeIoEvent.getInstance().startEvent("4");
                next();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_ALBUM) {
            try {
                InputStream inputStream = getContentResolver().openInputStream(data.getData());
                showPhoto(BitmapFactory.decodeStream(inputStream));
                inputStream.close();
            } catch (IOException e) {
                ToastUtil.showShort(this, R.string.get_picture_failed);
            }
        } else if (requestCode == REQUEST_CAMERA) {
            // Without an output Uri the camera hands back its picture in the "data" extra.
            showPhoto((Bitmap) data.getExtras().get("data"));
        }
    }

    private void showPhoto(Bitmap bitmap) {
        photo = bitmap;
        photoView.setImageBitmap(bitmap);
    }

    /**
     * Without a photo it only says so. The editor recycles the bitmap it is given when it closes,
     * so it gets a copy and this screen keeps its own for another try.
     */
    private void next() {
        if (photo == null) {
            ToastUtil.showShort(this, R.string.no_photo_yet);
            return;
        }
        InstanceVal.setBitmap(photo.copy(Bitmap.Config.ARGB_8888, true));
        InstanceVal.setMatrix(photoView.getImageMatrix());
        Intent intent = new Intent(this, HairstyleShowActivity.class);
        intent.putExtra("Sex", sex);
        intent.putExtra("selectPosition", category(sex, selectPosition));
        startActivity(intent);
    }

    /**
     * The editor's 0-based category whose bounds in HairstyleShowActivity's manTypeIndex or
     * womanTypeIndex hold the style index; an index past the last bound gets the last category.
     */
    static int category(Sex sex, int position) {
        int[] bounds = sex == Sex.MAN ? HairstyleShowActivity.manTypeIndex : HairstyleShowActivity.womanTypeIndex;
        for (int i = 1; i < bounds.length; i++) {
            if (position < bounds[i]) {
                return i - 1;
            }
        }
        return bounds.length - 2;
    }
}
