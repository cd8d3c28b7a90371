/*
 * Loads a student's basic record from the server, lets the user edit it and replace the portrait,
 * then posts the whole record back. On startup, getData sends a GET whose callback fills eight
 * text fields and three fixed spinners and parks the sports value in the sport spinner's tag, then
 * calls getSportData, whose callback builds the sport spinner and preselects the entry matching
 * that tag. The portrait flow is a chain of activity results: gallery (code 2) or camera (code 1)
 * both lead to a crop (code 0), whose output file is shrunk, shown and Base64-encoded into the
 * record's face. The confirm button checks two required fields, copies every field and spinner
 * position into the record and POSTs it; the activity's own success callback handles only that
 * POST. The record, the temp portrait path/file/bitmap and the camera URI are fields shared across
 * these callbacks.
 */
package com.galdedex.app.ui.activity.zkcx.studentinfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.WzhZkApplication;
import com.galdedex.app.http.HttpCallBackUi;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyBaseActivity;
import com.galdedex.app.ui.modle.zkcx.student.WzhStudentJbInfoBean;
import com.galdedex.app.ui.modle.zkcx.student.WzhStudentSportBean;
import com.galdedex.app.utils.DebugUntil;
import com.galdedex.app.utils.StringUtil;
import com.galdedex.app.utils.common.FileUtils;
import com.galdedex.app.utils.common.ImageUtils;
import com.galdedex.app.utils.common.JavaBase64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

/**
 * Spinner listener methods are empty, so spinner choices are read only when the user confirms; the
 * String typed base callback success(String) belongs to the update POST, while both GETs use their
 * own anonymous callbacks.
 */
public class WzhStudentJbInfoActivity extends MyBaseActivity<String> implements AdapterView.OnItemSelectedListener {
    private ImageView mUserFace; // 用户头像
    /**
     * Never assigned from the GET response; it is created lazily either by uploadUserFace or by
     * the confirm click, so the posted record is rebuilt from the views, not from the loaded one.
     */
    private WzhStudentJbInfoBean mWzhStudentJbInfoBean;
    /**
     * Same order as the sport spinner's adapter, which lets the selected spinner position index
     * straight into this list.
     */
    private List<WzhStudentSportBean> mSportListData;

    /**
     * Both the camera capture file and the cropped file are written under this directory on
     * external storage.
     */
    private static final String FILE_SAVEPATH = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + "/Study/Git/Portrait/";// 保存路径
    /**
     * Used for both outputX and outputY of the crop request.
     */
    private static final int CROP = 400;
    /**
     * Set only by getCameraTempFile and read only when the camera result (code 1) returns.
     */
    private Uri origUri;
    private Uri cropUri;
    /**
     * Each temp-file method overwrites this and protraitPath, so after a crop they name the
     * cropped file that uploadUserFace reads.
     */
    private File protraitFile;
    private Bitmap protraitBitmap;
    private String protraitPath;

    @Override
    protected void init() {
        initContentView(R.layout.wzh_gz_jbinfo_layout);
        mUserFace = (ImageView) findViewById(R.id.select_user_img_id);
        // An empty tag means no sports value to preselect until the GET response replaces it.
        findViewById(R.id.student_sport_spinner_id).setTag("");
        getData();

        setTitleText("基本信息");

        // The positions of these three spinners are what gets submitted as sex, political status
        // and category codes, and the same integers are fed back to setSelection on load.
        initSpnnerSex();
        initSpnnerPolitical();
        initSpnnerCategory();
    }

    /**
     * Items come from R.array.sex_spnner in array order; since position is the stored code, that
     * order has to match the server's codes.
     */
    private void initSpnnerSex() {
        Spinner sp = (Spinner) findViewById(R.id.item_jbxx_spnner_id);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                WzhStudentJbInfoActivity.this, R.layout.wzh_simple_spinner_item);
        String[] level = getResources().getStringArray(R.array.sex_spnner);
        for (int i = 0; i < level.length; i++) {
            adapter.add(level[i]);
        }
        sp.setOnItemSelectedListener(this);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp.setAdapter(adapter);
    }

    private void initSpnnerPolitical() {
        Spinner sp = (Spinner) findViewById(R.id.student_mm_spinner_id);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                WzhStudentJbInfoActivity.this, R.layout.wzh_simple_spinner_item);
        String[] level = getResources().getStringArray(R.array.zzmm_select);
        for (int i = 0; i < level.length; i++) {
            adapter.add(level[i]);
        }
        sp.setOnItemSelectedListener(this);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp.setAdapter(adapter);
    }

    private void initSpnnerCategory() {
        Spinner sp = (Spinner) findViewById(R.id.student_kslb_spinner_id);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                WzhStudentJbInfoActivity.this, R.layout.wzh_simple_spinner_item);
        String[] level = getResources().getStringArray(R.array.kslb_select);
        for (int i = 0; i < level.length; i++) {
            adapter.add(level[i]);
        }
        sp.setOnItemSelectedListener(this);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp.setAdapter(adapter);
    }

    /**
     * Labels are the names, while matching uses values: with tag "3" and values ["1","3"],
     * selectPostion ends at 1. An empty tag or no match keeps position 0, and if several values
     * match, the last one wins.
     */
    private void initSpnnerSport(List<WzhStudentSportBean> data) {
        Spinner sp = (Spinner) findViewById(R.id.student_sport_spinner_id);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                WzhStudentJbInfoActivity.this, R.layout.wzh_simple_spinner_item);

        String tag = (String) sp.getTag();
        int selectPostion = 0;
        for (int i = 0; i < data.size(); i++) {
            String temp = data.get(i).getName();
            if (!StringUtil.isEmptyString(tag)) {
                if (tag.equals(data.get(i).getValue())) {
                    selectPostion = i;
                }
            }

            adapter.add(temp);
        }
        sp.setOnItemSelectedListener(this);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp.setAdapter(adapter);

        // Done after setAdapter so the position refers to loaded items.
        sp.setSelection(selectPostion);
    }

    @Override
    public void click(View v) {
        // Only the confirm and portrait views are handled here; every click still reaches
        // super.click at the end.
        if (v.getId() == R.id.confirm_click_id) {
            EditText txt1 = (EditText) findViewById(R.id.student_edit_1);
            EditText txt2 = (EditText) findViewById(R.id.student_edit_2);
            EditText txt3 = (EditText) findViewById(R.id.student_edit_3);
            EditText txt4 = (EditText) findViewById(R.id.student_edit_4);
            EditText txt5 = (EditText) findViewById(R.id.student_edit_5);
            EditText txt6 = (EditText) findViewById(R.id.student_edit_6);
            EditText txt7 = (EditText) findViewById(R.id.student_edit_7);
            EditText txt8 = (EditText) findViewById(R.id.student_edit_8);
            EditText text = (EditText) findViewById(R.id.student_edit_9);
            // Name (field 3) and student number (field 5) are the only required fields; the first
            // empty one aborts with a toast before anything is written to the record.
            if (StringUtil.isEmptyString(txt3.getText().toString())) {
                DebugUntil.createInstance().toastStr("姓名必须填哦！");
                return;
            }
            if (StringUtil.isEmptyString(txt5.getText().toString())) {
                DebugUntil.createInstance().toastStr("学籍号必须填哦！");
                return;
            }
            // The record may already exist from a portrait crop, in which case its new Base64 face
            // is kept.
            if (mWzhStudentJbInfoBean == null) {
                mWzhStudentJbInfoBean = new WzhStudentJbInfoBean();
            }
            mWzhStudentJbInfoBean.setSchool(txt1.getText().toString());
            mWzhStudentJbInfoBean.setClass(txt2.getText().toString());
            mWzhStudentJbInfoBean.setName(txt3.getText().toString());
            mWzhStudentJbInfoBean.setNation(txt4.getText().toString());
            mWzhStudentJbInfoBean.setNo(txt5.getText().toString());
            mWzhStudentJbInfoBean.setPlace(txt6.getText().toString());
            mWzhStudentJbInfoBean.setIDNumber(txt7.getText().toString());
            mWzhStudentJbInfoBean.setAddress(txt8.getText().toString());

            Spinner sex = (Spinner) findViewById(R.id.item_jbxx_spnner_id);
            // The spinner position itself is stored, e.g. the second sex entry is sent as 1.
            mWzhStudentJbInfoBean.setSex(sex.getSelectedItemPosition());
            Spinner mm = (Spinner) findViewById(R.id.student_mm_spinner_id);
            mWzhStudentJbInfoBean.setPolitical(mm.getSelectedItemPosition());
            Spinner lb = (Spinner) findViewById(R.id.student_kslb_spinner_id);
            mWzhStudentJbInfoBean.setCategory(lb.getSelectedItemPosition());
            // With no new portrait, the face falls back to the portrait view's tag, which holds
            // the prefixed URL from the GET, so face ends up as either Base64 image data or a URL
            // string.
            if (StringUtil.isEmptyString(mWzhStudentJbInfoBean.getFace())) {
                if (mUserFace.getTag() != null) {
                    String face = (String) mUserFace.getTag();
                    mWzhStudentJbInfoBean.setFace(face); //没选头像，填充以前的
                }
            }
            Spinner sport = (Spinner) findViewById(R.id.student_sport_spinner_id);
            // Guarded so a missing or empty sport list leaves sports untouched instead of indexing
            // an empty list.
            if (mSportListData != null && mSportListData.size() > 0) {
                mWzhStudentJbInfoBean.setSports(mSportListData.get(sport.getSelectedItemPosition()).getValue());
            }
            requestUpdate(mWzhStudentJbInfoBean);
        } else if(v.getId() == R.id.select_user_img_id) {
            imageChooseItem(getResources().getStringArray(R.array.select_img));
        }
        super.click(v);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Dialog index 0 opens the gallery and 1 the camera; any other index does nothing, so
     * R.array.select_img must list those two choices in that order.
     */
    private void imageChooseItem(String[] items) {
        AlertDialog imageDialog = new AlertDialog.Builder(this)
                .setTitle("更新头像")
                .setIcon(android.R.drawable.btn_star)
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) { // 点击事件

                        if (item == 0) {
                            startImagePick();
                        } else if (item == 1) {
                            startActionCamera();
                        }
                    }

                }).create();
        imageDialog.show();
    }

    /**
     * 选择图片裁剪
     */
    private void startImagePick() {
        // The pick result comes back with request code 2 and carries the chosen image's URI in its
        // intent.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
    }

    /**
     * 相机拍照
     */
    private void startActionCamera() {
        // The camera writes to the file URI from getCameraTempFile and returns with code 1; its
        // result intent is not used.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getCameraTempFile());
        startActivityForResult(intent, 1);
    }

    /**
     * Builds a timestamped path such as FILE_SAVEPATH + "osc_camera_12345.jpeg", creating the
     * directory first; with storage unmounted it toasts and returns null.
     */
    private Uri getCameraTempFile() {
        // This local shadows the field of the same name; the field is updated explicitly below.
        Uri cropUri = null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            File savedir = new File(FILE_SAVEPATH);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }

            String timeStamp = "" + System.currentTimeMillis();
            String cropFileName = "osc_camera_" + timeStamp + ".jpeg";
            protraitPath = FILE_SAVEPATH + cropFileName;
            protraitFile = new File(protraitPath);

            cropUri = Uri.fromFile(protraitFile);
            this.cropUri = cropUri;
            // origUri is set too because the camera result step crops the very file the camera
            // wrote.
            this.origUri = this.cropUri;
        } else {
            DebugUntil.createInstance().toastStr("无法保存上传的头像，请检查SD卡是否挂载");

        }
        return cropUri;
    }

    /**
     * 图片裁剪保存临时图片
     */
    private Uri getUploadTempFile(Uri uri) {
        // Names the crop output after the source image's extension: a source path ending in ".png"
        // gives "study_crop_<millis>.png", and an unresolvable extension falls back to "jpeg".
        // Unlike the camera helper, origUri is left alone.
        Uri cropUri = null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            File savedir = new File(FILE_SAVEPATH);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }

            String timeStamp = "" + System.currentTimeMillis();

            // Tries the non-standard URI form first and falls back to resolving a standard content
            // URI through the activity.
            String thePath = ImageUtils.getAbsolutePathFromNoStandardUri(uri);

            // 如果是标准Uri
            if (StringUtil.isEmptyString(thePath)) {
                thePath = ImageUtils.getAbsoluteImagePath(
                        WzhStudentJbInfoActivity.this, uri);
            }
            String ext = FileUtils.getFileFormat(thePath);
            ext = StringUtil.isEmptyString(ext) ? "jpeg" : ext;
            String cropFileName = "study_crop_" + timeStamp + "."
                    + ext;

            protraitPath = FILE_SAVEPATH + cropFileName;
            protraitFile = new File(protraitPath);

            cropUri = Uri.fromFile(protraitFile);
            this.cropUri = cropUri;
        } else {
            DebugUntil.createInstance().toastStr("无法保存上传的头像，请检查SD卡是否挂载");

        }
        return cropUri;
    }

    /**
     * 拍照后裁剪
     *
     * @param data
     *            原始图片
     */
    private void startActionCrop(Uri data) {
        // The crop box uses a 10:15 aspect while the output size is CROP by CROP; the result
        // returns with request code 0 and the image goes to the temp file named by
        // getUploadTempFile.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(data, "image/*");// data是已经选择的图片Uri
        intent.putExtra("output", getUploadTempFile(data));
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 10);// 裁剪框比例
        intent.putExtra("aspectY", 15);
        intent.putExtra("outputX", CROP);// 输出图片大小
        intent.putExtra("outputY", CROP);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);// 去黑边
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed steps end the chain here, leaving the previous portrait state
        // unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                startActionCrop(origUri);// 拍照后裁剪
                break;
            case 2:
                startActionCrop(data.getData());// 选图后裁剪
                break;
            case 0:
                // By now protraitPath and protraitFile name the crop output written by the crop
                // activity.
                uploadUserFace();
                break;
        }
    }

    /**
     * 上传新照片
     */
    private void uploadUserFace() {
        // 获取头像缩略图
        if (!StringUtil.isEmptyString(protraitPath) && protraitFile.exists()) {
            // ImageUtils loads a thumbnail of the cropped file with 200 and 240 as size arguments,
            // and it is shown at once.
            protraitBitmap = ImageUtils
                    .loadImgThumbnail(protraitPath, 200, 240);
            mUserFace.setImageBitmap(protraitBitmap);
        } else {
            DebugUntil.createInstance().toastStr("图像不存在，上传失败");

        }

        // The portrait is not sent on its own; its Base64 form waits in the record until the user
        // confirms.
        if (protraitBitmap != null) {
            if (mWzhStudentJbInfoBean == null) {
                mWzhStudentJbInfoBean = new WzhStudentJbInfoBean();
            }
            mWzhStudentJbInfoBean.setFace(sendGetBase64());
        }

    }

    /**
     * Returns an empty string when there is no bitmap.
     */
    private String sendGetBase64() {
        String data = "";
        if (protraitBitmap != null) {
            byte[] by = Bitmap2Bytes(protraitBitmap);
            data = JavaBase64.encode(by, 0, by.length);
        }
        return data;
    }

    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG at quality 50 keeps the encoded face string smaller than a lossless format.
        bm.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        return baos.toByteArray();
    }

    /**
     * The shared request tool is created once with this activity as callback, so the POST response
     * arrives in success(String) below.
     */
    private void requestUpdate(WzhStudentJbInfoBean bean) {
        if (mHttpRequestTool == null) {
            mHttpRequestTool = new HttpRequestTool<String>();
            mHttpRequestTool.setHttpCallBackUi(this);
            mTypeToken = new TypeToken<String>() {
            };
        }
        // The whole record is the body; the request is tagged "CHANGE", and like every request
        // path here it ends with super.getData() after cloneRequest.
        mHttpRequestTool.setBodyData(bean);
        mHttpRequestTool.cloneRequest(Request.Method.POST, "http://api.school.example/Student/Junior",
                mTypeToken, getClass().getSimpleName(), "CHANGE");

        super.getData();
    }

    @Override
    protected void getData() {
        // This GET gets its own tool and anonymous callback, so its response never reaches
        // success(String); the progress dialog is dismissed on both success and failure.
        HttpRequestTool<WzhStudentJbInfoBean> http = new HttpRequestTool<WzhStudentJbInfoBean>();
        http.setHttpCallBackUi(new HttpCallBackUi<WzhStudentJbInfoBean>() {

            @Override
            public void success(WzhStudentJbInfoBean data) {
                WzhStudentJbInfoActivity.this.dissmisCustomProgressDialog();
                if (data != null) {
                    EditText txt1 = (EditText) findViewById(R.id.student_edit_1);
                    EditText txt2 = (EditText) findViewById(R.id.student_edit_2);
                    EditText txt3 = (EditText) findViewById(R.id.student_edit_3);
                    EditText txt4 = (EditText) findViewById(R.id.student_edit_4);
                    EditText txt5 = (EditText) findViewById(R.id.student_edit_5);
                    EditText txt6 = (EditText) findViewById(R.id.student_edit_6);
                    EditText txt7 = (EditText) findViewById(R.id.student_edit_7);
                    EditText txt8 = (EditText) findViewById(R.id.student_edit_8);
                    EditText text = (EditText) findViewById(R.id.student_edit_9);
                    // Fields 1 to 8 map to the same record properties the confirm click writes
                    // back.
                    txt1.setText(data.getSchool());
                    txt2.setText(data.getClasss());
                    txt3.setText(data.getName());
                    txt4.setText(data.getNation());
                    txt5.setText(data.getNo());
                    txt6.setText(data.getPlace());
                    txt7.setText(data.getIDNumber());
                    txt8.setText(data.getAddress());

                    Spinner sex = (Spinner) findViewById(R.id.item_jbxx_spnner_id);
                    // The stored integers are used directly as spinner positions, matching how
                    // click saves them.
                    sex.setSelection(data.getSex());
                    Spinner mm = (Spinner) findViewById(R.id.student_mm_spinner_id);
                    mm.setSelection(data.getPolitical());
                    Spinner lb = (Spinner) findViewById(R.id.student_kslb_spinner_id);
                    lb.setSelection(data.getCategory());
                    // The sports value waits in the tag because the sport spinner is built only
                    // after the sport list arrives.
                    findViewById(R.id.student_sport_spinner_id).setTag(data.getSports());
                    if (!StringUtil.isEmptyString(data.getFace())) {
                        // The tag is set only for a non-empty face, whereas display below is
                        // called with the prefix either way.
                        mUserFace.setTag("http://api.school.example" + data.getFace());
                    }
                    WzhZkApplication.display("http://api.school.example" + data.getFace(), mUserFace);

                    // 获取体育项目
                    getSportData();


                }
            }

            @Override
            public void requestType(String Type) {

            }

            @Override
            public void failed(VolleyError error) {
                WzhStudentJbInfoActivity.this.dissmisCustomProgressDialog();
            }
        });
        TypeToken<WzhStudentJbInfoBean> type = new TypeToken<WzhStudentJbInfoBean>() {
        };
        http.cloneRequest(Request.Method.GET, "http://api.school.example/Student/Junior",
                type, getClass().getSimpleName(), "DATA");

        super.getData();
    }

    // 获取体育项目
    private void getSportData() {
        // Same pattern as getData: own tool and callback, dismissing the progress dialog on either
        // outcome.
        HttpRequestTool<List<WzhStudentSportBean>> http = new HttpRequestTool<List<WzhStudentSportBean>>();
        http.setHttpCallBackUi(new HttpCallBackUi<List<WzhStudentSportBean>>() {

            @Override
            public void success(List<WzhStudentSportBean> data) {
                WzhStudentJbInfoActivity.this.dissmisCustomProgressDialog();
                if (data != null) {
                    // Kept so the confirm click can turn the selected position back into a sports
                    // value.
                    mSportListData = data;
                    initSpnnerSport(mSportListData);
                }
            }

            @Override
            public void requestType(String Type) {

            }

            @Override
            public void failed(VolleyError error) {
                WzhStudentJbInfoActivity.this.dissmisCustomProgressDialog();
            }
        });
        TypeToken<List<WzhStudentSportBean>> type = new TypeToken<List<WzhStudentSportBean>>() {
        };
        http.cloneRequest(Request.Method.GET, "http://api.school.example/Student/Sports",
                type, getClass().getSimpleName(), "DATA");

        super.getData();
    }

    @Override
    public void success(String data) {
        DebugUntil.createInstance().toastStr("提交成功！");
        finish();
        super.success(data);
    }
}
