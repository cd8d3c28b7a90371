/*
 * Edits a student's basic-information form. On start it fetches the stored record with a GET and
 * fills the text fields and the sex spinner. Unless the boolean "type" extra is true, it also
 * fills the feature and additional spinners. A portrait can come from the gallery or the camera;
 * both paths go through the system crop intent, and the cropped file is shown as a thumbnail and
 * Base64-encoded into the request bean. Submitting checks the name and student-number fields,
 * copies the form into that same bean and POSTs it, and a successful reply closes the screen.
 */
package com.galdedex.app.ui.activity.xsc;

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
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.WzhZkApplication;
import com.galdedex.app.http.HttpCallBackUi;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyBaseActivity;
import com.galdedex.app.ui.custorm.ClickControlledSpinner;
import com.galdedex.app.ui.fragment.xsc.WzhJbInfoRequestBean;
import com.galdedex.app.utils.DebugUntil;
import com.galdedex.app.utils.StringUtil;
import com.galdedex.app.utils.common.FileUtils;
import com.galdedex.app.utils.common.ImageUtils;
import com.galdedex.app.utils.common.JavaBase64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;

public class WzhXscDjItemJbxxActivity extends MyBaseActivity<String> implements
		AdapterView.OnItemSelectedListener {
	/** 上传图片的宽度设置 **/
	private static final int CROP = 400;
	/**
	 * Built once, when the class loads, under the external storage root; the camera and crop files
	 * are both written here.
	 */
	private static final String FILE_SAVEPATH = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/Study/Git/Portrait/";//存放路径
	private String protraitPath;/** 保存图片路径 */
	private File protraitFile;/** 保存图片文件 */
	private Bitmap protraitBitmap;/** 组后得到的图片 */
	private Uri origUri;/** 资源图片 */
	private Uri cropUri;/** 因为没法获得文件的真实路径，所以需要存储cropUri */
	private ImageView mUserFace;/** 显示的头像图片 */
	/**
	 * When true, the feature and additional spinners are never bound, never read on submit and
	 * never filled from the fetched record.
	 */
	private boolean mIsNotAare;

	@Override
	protected void init() {
		this.mIsNotAare=this.getIntent().getBooleanExtra("type", false);
		this.initContentView(R.layout.wzh_xsc_xxjd_item_jbxx_layout);
		mUserFace = (ImageView) this.findViewById(R.id.select_user_img_id);
		this.setTitleText("基本信息");
		this.initSpnnerSex();
		if (!mIsNotAare){
			this.initSytz();
			this.initZgbz(0);
		}
		this.getData();
	}

	// 性别下拉框绑定数据
	private void initSpnnerSex() {
		// Submit sends 0 only when the selected text is "男", and the fetch selects position
		// getSex() directly, so this array must hold "男" at index 0 for the value to round-trip.
		Spinner sp = (Spinner) this.findViewById(R.id.item_jbxx_spnner_id);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.wzh_simple_spinner_item);
		String[] level = this.getResources().getStringArray(R.array.sex_spnner);
		for (int i = 0; i < level.length; i++) {
			adapter.add(level[i]);
		}
		sp.setOnItemSelectedListener(this);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp.setAdapter(adapter);
	}

	// 特征下拉框绑定数据
	private void initSytz() {
		// The tag holds the chosen feature position: it starts at 0, onItemSelected overwrites it,
		// and submit reads it back as an Integer.
		this.findViewById(R.id.item_sytz_spnner_1_root_id).setTag(0);
		this.findViewById(R.id.item_sytz_spnner_root_id).setVisibility(View.VISIBLE);
		Spinner sp = (Spinner) this.findViewById(R.id.item_sytz_spnner_id);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.wzh_simple_spinner_item);
		String[] level = this.getResources().getStringArray(R.array.test_spnner);
		for (int i = 0; i < level.length; i++) {
			adapter.add(level[i]);
		}
		sp.setOnItemSelectedListener(this);
		adapter.setDropDownViewResource(R.layout.wzh_simple_spinner_select_item_layout);
		sp.setAdapter(adapter);
	}

	// 附加项下拉框绑定数据，type为0时用基本列表，否则用扩展列表
	private void initZgbz(int type) {
		// Each call rebuilds the adapter and re-registers both listeners. A click on the custom
		// spinner always switches back to the base list.
		ClickControlledSpinner sp = (ClickControlledSpinner) this
				.findViewById(R.id.item_fjzgbz_spnner_id);
		sp.setOnClickMyListener(new ClickControlledSpinner.OnClickMyListener() {
			@Override
			public void onClick() {
				WzhXscDjItemJbxxActivity.this.initZgbz(0);
			}
		});
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.wzh_simple_spinner_item);
		String[] level;
		if (type==0){
			level = this.getResources().getStringArray(R.array.test_spnner1);
		}else {
			level = this.getResources().getStringArray(R.array.test_spnner1_extand);
		}
		for (int i = 0; i < level.length; i++) {
			adapter.add(level[i]);
		}
		sp.setOnItemSelectedListener(this);
		adapter.setDropDownViewResource(R.layout.wzh_simple_spinner_select_item_layout);
		sp.setAdapter(adapter);
		// isFirstExand starts false, so the call from init only binds the list. Every later call
		// opens the dropdown at once, for example picking position 3 swaps in the extended list
		// and shows it open. The fetch callback clears the flag first so its swap stays closed.
		if (isFirstExand){
			sp.performClick();
		}
		isFirstExand=true;
	}
	
	

	@Override
	public void click(final View v) {
		// Name is checked before student number; the first empty one shows a toast and stops the
		// submit without sending anything.
		if (v.getId() == R.id.confirm_click_id) {// 确定提交
			TextView xq = (TextView) this.findViewById(R.id.item_jbxx_xq_txt_id);
			TextView byxx = (TextView) this.findViewById( R.id.item_jbxx_byxx_txt_id);
			TextView bj = (TextView) this.findViewById(R.id.item_jbxx_bj_txt_id);
			TextView xm = (TextView) this.findViewById(R.id.item_jbxx_xm_txt_id);
			TextView xlh = (TextView) this.findViewById( R.id.item_jbxx_xlh_txt_id);
			TextView jg = (TextView) this.findViewById(R.id.item_jbxx_jg_txt_id);
			TextView mz = (TextView) this.findViewById( R.id.item_jbxx_mz_txt_id);
			TextView xjh = (TextView) this.findViewById(R.id.item_jbxx_xjh_txt_id);
			TextView sfzh = (TextView) this.findViewById(R.id.item_jbxx_sfzh_txt_id);
			if (StringUtil.isEmptyString(xm.getText().toString())){
				DebugUntil.createInstance().toastStr("姓名必填！");
				return;
			}
			if (StringUtil.isEmptyString(xjh.getText().toString())){
				DebugUntil.createInstance().toastStr("学籍号必填！");
				return;
			}
			// The bean may already exist from uploadUserFace, and reusing it keeps the Base64 face
			// encoded there.
			if (this.mWzhJbInfoRequestBean==null){
				this.mWzhJbInfoRequestBean=new WzhJbInfoRequestBean();
			}
			this.mWzhJbInfoRequestBean.setDistrict(xq.getText().toString());
			this.mWzhJbInfoRequestBean.setSchool(byxx.getText().toString());
			this.mWzhJbInfoRequestBean.setClass(bj.getText().toString());
			this.mWzhJbInfoRequestBean.setName(xm.getText().toString());
			this.mWzhJbInfoRequestBean.setPlace(jg.getText().toString());
			this.mWzhJbInfoRequestBean.setNation(mz.getText().toString());
			this.mWzhJbInfoRequestBean.setNo(xjh.getText().toString());
			this.mWzhJbInfoRequestBean.setIDNumber(sfzh.getText().toString());
			if (!mIsNotAare){
				this.mWzhJbInfoRequestBean.setFeatures((Integer)this.findViewById(R.id.item_sytz_spnner_1_root_id).getTag());
				this.mWzhJbInfoRequestBean.setAdditional(((ClickControlledSpinner) this.findViewById(R.id.item_fjzgbz_spnner_id)).getSelectedItem().toString());
			}
			if (((Spinner) this.findViewById(R.id.item_jbxx_spnner_id)).getSelectedItem().toString().equals("男")){
				this.mWzhJbInfoRequestBean.setSex(0);
			}else {
				this.mWzhJbInfoRequestBean.setSex(1);
			}
			// If no new photo was encoded, the face value saved as the image view's tag by the
			// fetch is sent back instead, so the server keeps its current portrait.
			if (StringUtil.isEmptyString(this.mWzhJbInfoRequestBean.getFace())&&mUserFace.getTag() != null){
				String face = (String) mUserFace.getTag();
				this.mWzhJbInfoRequestBean.setFace(face);
			}
			this.requestUpdate(this.mWzhJbInfoRequestBean);
		} else if (v.getId() == R.id.select_user_img_id) {// 选择头像
			this.imageChooseItem(this.getResources().getStringArray(R.array.select_img));
		}
		// The base click handler still runs for every view, including after a failed check.
		super.click(v);
	}

	@Override
	public void success(String data) {
		// The toast is shown before finish() closes the screen, and the base success handler runs
		// last.
		DebugUntil.createInstance().toastStr("提交成功！");
		this.finish();
		super.success(data);
	}

	/**
	 * 选择图片数据
	 * */
	private void imageChooseItem(String[] items) {
		AlertDialog imageDialog = new AlertDialog.Builder(this)
				.setTitle("更新头像")// 标题
				.setIcon(android.R.drawable.btn_star)// 图标
				.setItems(items, new DialogInterface.OnClickListener() {
					// 设置列表项的响应事件
					@Override
					public void onClick(DialogInterface dialog, int item) {
						// List index 0 opens the gallery and index 1 opens the camera; any other
						// index does nothing.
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
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		// Request code 2 makes onActivityResult crop the returned content URI.
		startActivityForResult(Intent.createChooser(intent, "选择图片"),
				2);
	}

	/**
	 * 相机拍照
	 */
	private void startActionCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, getCameraTempFile());
		// Request code 1 makes onActivityResult crop origUri, the file the camera was told to
		// write.
		startActivityForResult(intent, 1);
	}

	/**
	 * 获取相机拍摄的图片，需要存储到本地
	 * 
	 * @return
	 */
	private Uri getCameraTempFile() {
		// The file name comes from the current millisecond time. Both cropUri and origUri are set
		// to this one file so the crop step can find the captured photo later.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File savedir = new File(FILE_SAVEPATH);
			// 如果目标文件夹不存在，则创建他
			if (!savedir.exists()) {
				savedir.mkdirs();
			}

			String timeStamp = System.currentTimeMillis() + "";
			String cropFileName = "osc_camera_" + timeStamp + ".jpeg";

			protraitPath = FILE_SAVEPATH + cropFileName;
			protraitFile = new File(protraitPath);

			this.cropUri = Uri.fromFile(protraitFile);
			origUri = this.cropUri;
			return this.cropUri;
		} else {
			DebugUntil.createInstance().toastStr("无法保存上传的头像，请检查SD卡是否挂载");
			return null;
		}
	}

	/**
	 * Finds the picked image's real path, first by the non-standard route and then by the standard
	 * one, and keeps its extension. A picked "a.png" becomes "study_crop_<millis>.png", and a path
	 * with no extension gets "jpeg". Unlike the camera path, origUri is left unchanged.
	 */
	private Uri getUploadTempFile(Uri uri) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File savedir = new File(FILE_SAVEPATH);
			// 如果目标文件夹不存在，则创建他
			if (!savedir.exists()) {
				savedir.mkdirs();
			}

			String timeStamp = System.currentTimeMillis() + "";
			String thePath = ImageUtils.getAbsolutePathFromNoStandardUri(uri);
			// 如果是标准Uri
			if (StringUtil.isEmptyString(thePath)) {
				thePath = ImageUtils.getAbsoluteImagePath(this, uri);
			}
			String ext = FileUtils.getFileFormat(thePath);
			ext = StringUtil.isEmptyString(ext) ? "jpeg" : ext;
			String cropFileName = "study_crop_" + timeStamp + "." + ext;

			protraitPath = FILE_SAVEPATH + cropFileName;
			protraitFile = new File(protraitPath);

			this.cropUri = Uri.fromFile(protraitFile);
			return this.cropUri;
		} else {
			DebugUntil.createInstance().toastStr("无法保存上传的头像，请检查SD卡是否挂载");
			return null;
		}
	}

	/**
	 * 裁剪图片
	 * 
	 * @param data
	 *            原始图片
	 */
	private void startActionCrop(Uri data) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(data, "image/*");
		// getUploadTempFile also updates protraitPath and protraitFile, so by the time result code
		// 0 arrives they name the cropped output file.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, getUploadTempFile(data));
		intent.putExtra("crop", "true");
		// The crop box is 10 by 15, while the output is CROP by CROP, which is 400 by 400 pixels.
		intent.putExtra("aspectX", 10); // 裁剪框比例
		intent.putExtra("aspectY", 15);
		intent.putExtra("outputX", CROP); // 输出图片大小
		intent.putExtra("outputY", CROP);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);// 去黑边
		startActivityForResult(intent, 0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed result leaves all portrait state untouched.
		if (resultCode != RESULT_OK) {
			return;
		}

		// Results chain together: 1 (camera) or 2 (gallery) starts a crop, and the crop's result 0
		// loads and encodes the portrait.
		switch (requestCode) {
		case 0:
			uploadUserFace();
			break;
		case 1:
			startActionCrop(origUri);// 拍照后裁剪
			break;
		case 2:
			startActionCrop(data.getData());// 选图后裁剪
			break;
		}
	}

	// 本地上传图片设置
	private void uploadUserFace() {
		// The || short-circuits, so protraitFile is only read once a path has been set, which
		// happens only in the two temp-file methods.
		if (StringUtil.isEmptyString(protraitPath) || !protraitFile.exists()) {
			DebugUntil.createInstance().toastStr("图像不存在，上传失败");
		} else {
			this.protraitBitmap = ImageUtils.loadImgThumbnail(this.protraitPath,
					200, 240);
			mUserFace.setImageBitmap(protraitBitmap);
		}
		// 头像转为base64存入提交数据
		if (this.protraitBitmap != null) {
			if (mWzhJbInfoRequestBean==null){
				this.mWzhJbInfoRequestBean=new WzhJbInfoRequestBean();
			}
			// The face is stored in the shared bean now and sent only on the next submit.
			mWzhJbInfoRequestBean.setFace(this.sendGetBase64());
		}
	}

	/**
	 * 将bitmap转换成base64字符串
	 * 
	 * @return base64 字符串
	 */
	private String sendGetBase64() {
		// Returns an empty string, not null, when there is no bitmap.
		String data = "";
		if (this.protraitBitmap != null) {
			byte[] by = Bitmap2Bytes(protraitBitmap);
			data = JavaBase64.encode(by, 0, by.length);
		}
		return data;
	}

	public static byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Compresses as JPEG at quality 50 into memory and returns all of the compressed bytes.
		bm.compress(Bitmap.CompressFormat.JPEG, 50, baos);
		return baos.toByteArray();
	}
	
	/**
	 * Package-private and shared: the portrait upload and the submit both write into this one
	 * bean.
	 */
	WzhJbInfoRequestBean mWzhJbInfoRequestBean;
	/**
	 * Controls whether initZgbz opens the dropdown after rebinding.
	 */
	private boolean isFirstExand;
	
	
	/***
	 * 更新基本信息
	 * @param bean
	 */
	private void requestUpdate(WzhJbInfoRequestBean bean) {
		// Created on first submit and reused after that; the fetch in getData uses its own
		// separate tool.
		if (this.mHttpRequestTool==null){
			this.mHttpRequestTool=new HttpRequestTool<String>();
			this.mHttpRequestTool.setHttpCallBackUi(this);
			this.mTypeToken=new TypeToken<String>(){
			};
		}
		this.mHttpRequestTool.setBodyData(bean);
		this.mHttpRequestTool.cloneRequest(Request.Method.POST, "http://api.school-portal.example/Student",this.mTypeToken, this.getClass().getSimpleName(),"CHANGE");
		// Calls the base getData rather than this class's override, so submitting does not trigger
		// another GET of the record.
		super.getData();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View selectedView,
			int position, long id) {
		switch (parent.getId()){
		case R.id.item_fjzgbz_spnner_id:
			System.out.println("==1");
			// Position 3 of the additional list switches it to the extended list, opened at once.
			if (position==3){
				this.initZgbz(1);
			}
			break;
		case R.id.item_sytz_spnner_id:
			this.findViewById(R.id.item_sytz_spnner_1_root_id).setTag(position);
			break;
		case R.id.item_jbxx_spnner_id:
			System.out.println("==3");
			break;
		}
		
		
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
	
	@Override
	protected void getData() {
		// A fresh tool and anonymous callback are used for each fetch, so the result lands here
		// and not in this activity's success(), which would close the screen.
		final HttpRequestTool<WzhJbInfoRequestBean> http=new HttpRequestTool<WzhJbInfoRequestBean>();
		http.setHttpCallBackUi(new HttpCallBackUi<WzhJbInfoRequestBean>(){
			@Override
			public void success(WzhJbInfoRequestBean data) {
				// The progress dialog is dismissed on both success and failure, before the data is
				// used.
				WzhXscDjItemJbxxActivity.this.dissmisCustomProgressDialog();
				if (data!=null){
					TextView xq = (TextView) findViewById(R.id.item_jbxx_xq_txt_id);
					TextView byxx = (TextView) findViewById( R.id.item_jbxx_byxx_txt_id);
					TextView bj = (TextView) findViewById(R.id.item_jbxx_bj_txt_id);
					TextView xm = (TextView) findViewById(R.id.item_jbxx_xm_txt_id);
					TextView xlh = (TextView) findViewById( R.id.item_jbxx_xlh_txt_id);
					TextView jg = (TextView) findViewById(R.id.item_jbxx_jg_txt_id);
					TextView mz = (TextView) findViewById( R.id.item_jbxx_mz_txt_id);
					TextView xjh = (TextView) findViewById(R.id.item_jbxx_xjh_txt_id);
					TextView sfzh = (TextView) findViewById(R.id.item_jbxx_sfzh_txt_id);
					xq.setText(data.getDistrict());
					byxx.setText(data.getSchool());
					bj.setText(data.getClasss());
					xm.setText(data.getName());
					jg.setText(data.getPlace());
					mz.setText(data.getNation());
					xjh.setText(data.getNo());
					sfzh.setText(data.getIDNumber());
					Spinner sp=(Spinner)findViewById( R.id.item_jbxx_spnner_id);
					sp.setSelection(data.getSex());
					if (!mIsNotAare){
						int fauture = data.getFeatures();
						Spinner sp1=(Spinner)findViewById( R.id.item_sytz_spnner_id);
						sp1.setSelection(fauture);
						// The stored value is looked up in the extended array. An index above 3
						// rebinds the extended list without opening it, and then selects that
						// index. An index from 0 to 3 is selected in the current list, and -1 (not
						// found) leaves the selection alone.
						int additional = Arrays.asList(getResources().getStringArray(R.array.test_spnner1_extand)).indexOf(data.getAdditional());
						if (additional > 3){// 扩展列表里的项：先换成扩展列表（不展开）
							isFirstExand=false;
							initZgbz(1);
						}
						if (additional >= 0){
							((Spinner)findViewById( R.id.item_fjzgbz_spnner_id)).setSelection(additional);
						}
					}
					if (!StringUtil.isEmptyString(data.getFace())) {
						// Saving the server's face value as the tag lets a submit without a new
						// photo send it back unchanged.
						mUserFace.setTag(data.getFace());
					}
					// The stored face value is appended to the server host to load the current
					// portrait into the image view.
					WzhZkApplication.display("http://api.school-portal.example"+data.getFace(), mUserFace);
				}
			}

			@Override
			public void requestType(String Type) {
				
			}

			@Override
			public void failed(VolleyError error) {
				WzhXscDjItemJbxxActivity.this.dissmisCustomProgressDialog();
			}});
		TypeToken<WzhJbInfoRequestBean> type=new TypeToken<WzhJbInfoRequestBean>(){};
		http.cloneRequest(Request.Method.GET, "http://api.school-portal.example/Student", type, this.getClass().getSimpleName(),"DATA");
		super.getData();
	}
}
