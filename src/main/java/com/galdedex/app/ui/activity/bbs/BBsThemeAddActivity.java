/*
 * Lets the user compose a forum subject from a title, a body and pictures picked into a grid.
 * Picking goes through ACTION_GET_CONTENT and onActivityResult, which turns the result into a file
 * path and adds it to mImgAdapter. The top-right button validates the input and shows a progress
 * dialog. It then either posts the subject directly or first uploads the pictures, and the
 * upload's success callback posts the subject with the returned paths. The base callback's success
 * closes the screen.
 */
package com.galdedex.app.ui.activity.bbs;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpCallBackUi;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.http.HttpUrls;
import com.galdedex.app.ui.activity.MyBaseActivity;
import com.galdedex.app.ui.adapter.bbs.BBsThemeAddImageGridAdapter;
import com.galdedex.app.ui.modle.BaseModle;
import com.galdedex.app.ui.modle.bbs.BBsThemeAddPic;
import com.galdedex.app.utils.AppConfig;
import com.galdedex.app.utils.DebugUntil;
import com.galdedex.app.utils.StringUtil;
import com.galdedex.app.utils.common.ImageUtils;
import com.galdedex.app.utils.common.JavaBase64;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/**
 * Posts a new subject to the board named by the "id" extra (a String): title, text and up to eight
 * pictures from the device. The pictures go first, as a JSON array of Base64 strings, and the
 * reply lists their stored paths; then the subject. On success the result carries "success".
 */
public class BBsThemeAddActivity extends MyBaseActivity<BaseModle> {
	/**
	 * Request code that ties the picker's result back to onActivityResult.
	 */
	private static final int IMAGE_CODE = 1;
	private EditText mTitle, mContent;
	private BBsThemeAddImageGridAdapter mImgAdapter;

	@Override
	protected void init() {
		initContentView(R.layout.bbs_theme_add_layout);
		setTitleText("发帖");
		mTitle = (EditText) findViewById(R.id.bbs_add_title_id);
		mContent = (EditText) findViewById(R.id.bbs_add_content_id);
		mImgAdapter = new BBsThemeAddImageGridAdapter(this, 8);
		mImgAdapter.deleteAllItem();
		GridView grid = (GridView) findViewById(R.id.bbs_add_grid_id);
		grid.setAdapter(mImgAdapter);
		// The "+" cell picks a picture, a picture cell removes it.
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mImgAdapter.getItem(position).isAddButton()) {
					Intent album = new Intent(Intent.ACTION_GET_CONTENT);
					album.setType("image/*");
					startActivityForResult(album, IMAGE_CODE);
				} else {
					mImgAdapter.deleteItem(position);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks, other request codes and results without data are ignored.
		if (requestCode != IMAGE_CODE || resultCode != RESULT_OK || data == null) {
			return;
		}
		// Two resolvers are tried in turn; only when both give an empty path is the pick rejected
		// with a toast and nothing added.
		String path = ImageUtils.getAbsolutePathFromNoStandardUri(data.getData());
		if (StringUtil.isEmptyString(path)) {
			path = ImageUtils.getAbsoluteImagePath(this, data.getData());
		}
		if (StringUtil.isEmptyString(path)) {
			DebugUntil.createInstance().toastStr("无法读取该图片");
			return;
		}
		BBsThemeAddPic pic = new BBsThemeAddPic();
		pic.setSource_image(path);
		mImgAdapter.addItem(pic);
	}

	@Override
	public void click(View v) {
		// Only the top-right send button is handled here; every other click goes straight to the
		// base class.
		if (v.getId() == R.id.pl_main_top_right_root_id) {
			// Title and body are trimmed, so whitespace-only input counts as empty; these early
			// returns skip super.click.
			if (StringUtil.isEmptyString(mTitle.getText().toString().trim())) {
				DebugUntil.createInstance().toastStr("请输入标题哦！");
				return;
			}
			if (StringUtil.isEmptyString(mContent.getText().toString().trim())) {
				DebugUntil.createInstance().toastStr("请输入内容哦！");
				return;
			}
			// Shown once for the whole send, including any picture upload.
			hideSwoft();
			shouCustomProgressDialogUpload();
			List<String> paths = mImgAdapter.getSourceList();
			// With no pictures, the subject goes out at once with an empty list and no upload.
			if (paths.isEmpty()) {
				postSubject(paths);
			} else {
				uploadPictures(paths);
			}
		}
		super.click(v);
	}

	/**
	 * Reads each picked file whole into memory and Base64-encodes it, keeping the order of paths.
	 * Any read failure stops the send before a request is made, closes the dialog and shows a
	 * toast.
	 */
	private void uploadPictures(List<String> paths) {
		List<String> files = new ArrayList<String>();
		try {
			for (String path : paths) {
				RandomAccessFile file = new RandomAccessFile(path, "r");
				// The length is cast to int, so each file must fit in one byte array.
				byte[] by = new byte[(int) file.length()];
				file.readFully(by);
				file.close();
				files.add(JavaBase64.encode(by, 0, by.length));
			}
		} catch (IOException e) {
			dissmisCustomProgressDialog();
			DebugUntil.createInstance().toastStr("图片读取失败");
			return;
		}
		HttpRequestTool<List<String>> http = new HttpRequestTool<List<String>>();
		http.setHttpCallBackUi(new HttpCallBackUi<List<String>>() {

			@Override
			public void success(List<String> data) {
				// The server's paths, not the local ones, go into the subject.
				postSubject(data);
			}

			@Override
			public void requestType(String Type) {

			}

			@Override
			public void failed(VolleyError error) {
				// Upload failures go to the activity's shared error handler, and the subject is
				// not posted.
				error(error);
			}
		});
		http.setBodyData(files);
		http.cloneRequest(Method.POST, HttpUrls.App_File, new TypeToken<List<String>>() {
		}, getClass().getSimpleName(), "UPLOAD");
	}

	/**
	 * Builds the subject body from the board extra and the trimmed fields, reusing one request
	 * tool across attempts.
	 */
	private void postSubject(List<String> pictures) {
		String id = getIntent().getStringExtra("id");
		Subject bean = new Subject();
		// A board extra that is not numeric becomes ForumID 0.
		bean.ForumID = AppConfig.isNumeric(id) ? Integer.parseInt(id) : 0;
		bean.Title = mTitle.getText().toString().trim();
		bean.Content = mContent.getText().toString().trim();
		bean.Pictures = pictures;
		// Created on the first post with this activity as callback, so the reply arrives in
		// success below.
		if (mHttpRequestTool == null) {
			mHttpRequestTool = new HttpRequestTool<BaseModle>();
			mHttpRequestTool.setHttpCallBackUi(this);
			mTypeToken = new TypeToken<BaseModle>() {
			};
		}
		mHttpRequestTool.setBodyData(bean);
		mHttpRequestTool.cloneRequest(Method.POST, HttpUrls.ThemeFb, mTypeToken,
				getClass().getSimpleName(), "ThemeFb");
	}

	@Override
	public void success(BaseModle data) {
		super.success(data);
		DebugUntil.createInstance().toastStr("发布成功");
		setResult(RESULT_OK, new Intent().putExtra("success", true));
		finish();
	}

	/** Body of the subject POST; the field names are the JSON keys. */
	private static class Subject {
		int ForumID;
		String Title;
		String Content;
		List<String> Pictures;
	}
}
