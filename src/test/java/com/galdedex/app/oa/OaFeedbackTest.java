/*
 * Drives a signed-in user from a task's detail screen into its feedback form and checks the form's
 * checks and what the stub server stores. It leans on the OaTestCase helpers and reads the result
 * back from the server's feedback collection. The steps must run in this order: the first submit
 * meets the missing-step toast, the second the missing-text toast, and only the third sends.
 */
package com.galdedex.app.oa;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.activity.oa.task.ZKOATaskDetailActivity;
import com.galdedex.app.ui.activity.oa.task.ZKOATaskFeedBackActivity;
import com.galdedex.stub.server.StubServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OaFeedbackTest extends OaTestCase {

	/** J16: only steps not behind the task's progress can be picked; a step and a text are needed; the feedback is stored. */
	@Test
	public void feedbackOnAStep() throws Exception {
		oaSignIn(1);
		Intent in = new Intent().putExtra("id", 20).putExtra("title", "做好考点视频监控系统检修工作");
		ZKOATaskDetailActivity detail = start(ZKOATaskDetailActivity.class, in);
		waitFor("the task", () -> texts(detail).contains("责任部门：信息中心"));
		click(detail.getWindow().getDecorView(), "反馈");
		ZKOATaskFeedBackActivity feedback = (ZKOATaskFeedBackActivity) next();
		View root = feedback.getWindow().getDecorView();
		assertTrue(texts(root).contains("反馈事项: 做好考点视频监控系统检修工作"));
		click(root, "提交");
		assertEquals("选择本次反馈的进度", ShadowToast.getTextOfLatestToast());
		TextView step = feedback.findViewById(R.id.oa_backlog_feedback_progress);
		step.performClick();
		// The step picker opens as a popup window, so it is fetched from the application shadow
		// rather than from the activity's views.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView steps = popup.getContentView().findViewById(R.id.listview_dialog);
		assertEquals(3, steps.getCount());
		// Picking row 0 leaves the label at its prompt text, so that row acts as a placeholder and
		// not a step; row 2 then sets a real progress.
		steps.performItemClick(null, 0, 0);
		assertEquals("选择本次反馈的进度", step.getText().toString());
		steps.performItemClick(null, 2, 0);
		assertEquals("已办结", step.getText().toString());
		click(root, "提交");
		assertEquals("请输入此次事项反馈意见哦！", ShadowToast.getTextOfLatestToast());
		((EditText) feedback.findViewById(R.id.oa_backlog_feedback_content)).setText("设备已全部调试完毕。");
		click(root, "提交");
		// Sending is asynchronous, so the test polls for the success toast before checking that
		// the screen finished.
		waitFor("the feedback sent", () -> "提交成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(feedback.isFinishing());
		List<JsonObject> all = StubServer.list("oaFeedbacks");
		// The last element of the collection is the feedback this submit added.
		JsonObject f = all.get(all.size() - 1);
		assertEquals(20, f.get("TaskID").getAsInt());
		assertEquals("已办结", f.get("Progress").getAsString());
		assertEquals("张伟", f.get("Name").getAsString());
		assertEquals("设备已全部调试完毕。", f.get("Content").getAsString());
	}
}
