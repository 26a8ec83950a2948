/*
 * Robolectric tests that walk the service booking flow against a stub server: the service detail
 * page, the booking form's field checks and submission, choosing a hospital by area, grade or
 * search, adding and picking a patient, the pickup rules list, and an order's detail and
 * cancellation. Helpers build fixed service, hospital and patient beans and read text or drawn
 * circles from views. orders() reads the stub server's stored orders, so tests can check what the
 * app submitted. Tests block on waitFor until asynchronous loads settle before asserting.
 */
package com.quabetor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quabetor.ui.InstructLineView;
import com.quabetor.wapi.bean.HHSHospitalBean;
import com.quabetor.wapi.bean.HHSPZBean;
import com.quabetor.wapi.bean.HHSServiceInfoBean;
import com.ralvavan.stub.StubServer;
import com.ralvavan.user.AppTest;
import com.ralvavan.user.R;
import com.ralvavan.user.fragment.item.FragmentTabContent;
import com.ralvavan.user.wapi.bean.PatientBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BookingTest extends AppTest {

	/**
	 * Service 1 costs 200; the detail page shows it as "200.0元", and the pickup price is added on
	 * top of it during booking.
	 */
	static HHSPZBean service() {
		HHSPZBean bean = new HHSPZBean();
		bean.setServiceId(1);
		bean.setServiceName("普通陪诊");
		bean.setServiceAmount(200);
		return bean;
	}

	/**
	 * Reads a view's current text by id; it throws a ClassCastException if that view is not a
	 * TextView.
	 */
	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The colours of the circles the view draws. */
	static List<Integer> circles(View view) {
		List<Integer> colours = new ArrayList<Integer>();
		// The canvas's drawCircle only records the paint colour, so the list's length is the
		// number of circles the view drew; the bitmap just gives drawing a surface.
		view.draw(new Canvas(Bitmap.createBitmap(720, 144, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawCircle(float cx, float cy, float radius, Paint paint) {
				colours.add(paint.getColor());
			}
		});
		return colours;
	}

	static JsonArray orders() {
		// This is the stub's live array, so its size and entries reflect what the app posted
		// during the test.
		return StubServer.data.getAsJsonObject("hhs").getAsJsonArray("orders");
	}

	@Test
	public void serviceDetailShowsItsTabsAndBooks() {
		PZDetailActivity activity = Robolectric.buildActivity(PZDetailActivity.class,
				new Intent().putExtra("pzBean", service())).setup().get();
		// The tab fragment and its list fill in asynchronously, so the test waits until the
		// fragment is attached and the list has rows.
		waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fl_content) != null
				&& activity.findViewById(R.id.lv) != null && ((ListView) activity.findViewById(R.id.lv)).getCount() > 0);
		assertEquals("200.0元", text(activity, R.id.tv_pz_price));
		FragmentTabContent tabs = (FragmentTabContent) activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
		// Walks the fragment's view tree to the tab strip (root, then first child, then its first
		// child), which depends on the fragment's layout order.
		ViewGroup strip = (ViewGroup) ((ViewGroup) ((ViewGroup) tabs.getView()).getChildAt(0)).getChildAt(0);
		assertEquals("服务内容", ((TextView) strip.getChildAt(0)).getText().toString());
		assertEquals("全程陪同", ((TextView) ((ListView) activity.findViewById(R.id.lv)).getAdapter()
				.getView(0, null, null).findViewById(R.id.tv_title)).getText());
		// The appointment button should start the booking screen carrying the same service bean.
		activity.findViewById(R.id.btn_appointment).performClick();
		Intent book = shadowOf(activity).getNextStartedActivity();
		assertEquals(AppointmentPZActivity.class.getName(), book.getComponent().getClassName());
		assertEquals(1, ((HHSPZBean) book.getSerializableExtra("pzBean")).getServiceId());
		// btn_left should finish the detail activity.
		activity.findViewById(R.id.btn_left).performClick();
		assertTrue(activity.isFinishing());
	}

	static AppointmentPZActivity openBooking() {
		AppointmentPZActivity activity = Robolectric.buildActivity(AppointmentPZActivity.class,
				new Intent().putExtra("pzBean", service())).setup().get();
		// The booking screen loads its pickup list and sets up both stretch animations
		// asynchronously, so the test waits for all three.
		waitFor(() -> activity.jsServiceList != null && activity.jsStretchAnimation != null && activity.bxStretchAnimation != null);
		return activity;
	}

	static HHSHospitalBean hospital() {
		HHSHospitalBean hospital = new HHSHospitalBean();
		hospital.setId("3");
		hospital.setName("鼓楼医院");
		hospital.setAddress("鼓楼区3号");
		return hospital;
	}

	static PatientBean patient() {
		PatientBean patient = new PatientBean();
		patient.setName("李四");
		patient.setMobile("13912345678");
		// This id passes the check-digit test: the weighted sum of its first 17 digits is 167, and
		// 167 mod 11 is 2, which selects X.
		patient.setIdcard("11010519491231002X");
		return patient;
	}

	@Test
	public void bookingChecksEachFieldThenSubmitsWithPickupPrice() {
		AppointmentPZActivity activity = openBooking();
		// The pickup row comes from the stub, priced at 50.
		assertEquals("接送服务", text(activity, R.id.tv_js_service));
		assertEquals("50.0元", text(activity, R.id.tv_js_service_price));
		// Ticking cb_bx_check before a patient is chosen only raises a toast.
		activity.findViewById(R.id.cb_bx_check).performClick();
		assertEquals("请先选择就诊人", ShadowToast.getTextOfLatestToast());

		// Each press of confirm reports the first missing item, in order: hospital, time, patient,
		// then pickup address.
		activity.findViewById(R.id.btn_confirm_order).performClick();
		assertEquals("请选择医院", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.rl_choose_hospital).performClick();
		Intent choose = shadowOf(activity).getNextStartedActivityForResult().intent;
		// The hospital chooser receives the service id as a string.
		assertEquals("1", choose.getStringExtra("setId"));
		shadowOf(activity).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("hospitalBean", hospital()));
		assertEquals("鼓楼医院", text(activity, R.id.tv_hospital_name));

		activity.findViewById(R.id.btn_confirm_order).performClick();
		assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
		// The time listener is called directly instead of driving the two picker dialogs.
		new AppointmentPZActivity.TimeSelectListener(activity).onConfirm("2026-12-24 09:30");

		activity.findViewById(R.id.btn_confirm_order).performClick();
		assertEquals("请选择就诊人", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.tv_choose_patient).performClick();
		Intent patients = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(patients, Activity.RESULT_OK, new Intent().putExtra("data", patient()));
		// Once a patient is picked, the bx checkbox's tag reads "1".
		assertEquals("1", "" + activity.bxCheck.getTag());

		activity.findViewById(R.id.cb_js_check).performClick();
		// Ticking pickup adds 50 to the 200 service, for a total of 250.
		assertEquals("250.0元", text(activity, R.id.tv_total_price));
		activity.findViewById(R.id.btn_confirm_order).performClick();
		assertEquals("请输入接送地址哦", ShadowToast.getTextOfLatestToast());
		((TextView) activity.findViewById(R.id.tv_js_patient_address)).setText("鼓楼区北京西路2号");

		// The count is noted first, so the new order is the entry at that index.
		int before = orders().size();
		activity.findViewById(R.id.btn_confirm_order).performClick();
		waitFor(() -> activity.isFinishing());
		JsonObject order = orders().get(before).getAsJsonObject();
		// The submitted order carries the service list "9,5", the 250 total in thirdDiscount, and
		// hospital 3.
		assertEquals("9,5", order.get("serviceList").getAsString());
		assertEquals(250, order.get("thirdDiscount").getAsInt());
		assertEquals(3, order.get("hospitalId").getAsInt());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("预约成功，订单号"));
		// the booked order's detail follows
		Intent booked = shadowOf(activity).getNextStartedActivity();
		// The booking starts the order detail, and building that activity from the same intent
		// shows the new order's number.
		HHSOrderDetailActivity detail = Robolectric.buildActivity(HHSOrderDetailActivity.class, booked).setup().get();
		waitFor(() -> detail.orderInfo != null);
		assertEquals(order.get("orderNo").getAsString(), text(detail, R.id.tv_order_num));
		assertEquals("鼓楼医院", text(detail, R.id.tv_hospital_name));

		// Unticking pickup brings the total back to 200.
		activity.findViewById(R.id.cb_js_check).performClick();
		assertEquals("200.0元", text(activity, R.id.tv_total_price));
	}

	@Test
	public void hospitalsByAreaAndGradeAreChosenOrSearched() {
		HHSChooseHospitalActivity activity = Robolectric.buildActivity(HHSChooseHospitalActivity.class,
				new Intent().putExtra("setId", "1")).setup().get();
		RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
		// The first page holds 10 hospitals, and the loading dialog must be gone before paging.
		waitFor(() -> list.getAdapter().getItemCount() == 10 && !activity.loadingDialog.isShowing());
		// The second page adds 2 hospitals; the next load finds no more, and pageNo stays at 2.
		activity.onLoadMore();
		waitFor(() -> list.getAdapter().getItemCount() == 12);
		activity.onLoadMore();
		assertEquals(2, activity.pageNo);

		activity.findViewById(R.id.rl_level).performClick();
		waitFor(() -> activity.levelPopup.isShowing());
		((ListView) activity.levelPopup.getContentView()).performItemClick(null, 1, 0);
		// Choosing the second grade row filters the list to 4 hospitals, whose level is "1".
		waitFor(() -> list.getAdapter().getItemCount() == 4);
		assertEquals("1", activity.hospitals.get(0).getLevel());

		activity.findViewById(R.id.rl_area).performClick();
		waitFor(() -> activity.areaPopup.isShowing());
		((ListView) activity.areaPopup.getContentView()).performItemClick(null, 1, 0);
		// Choosing the second area row sets areaId to "102" and filters the list to 2 hospitals.
		waitFor(() -> list.getAdapter().getItemCount() == 2 && "102".equals(activity.areaId));

		activity.findViewById(R.id.btn_right).performClick();
		// btn_right opens the search for a result, and its intent is kept so the test can answer
		// it later.
		Intent searching = shadowOf(activity).getNextStartedActivityForResult().intent;
		list.findViewHolderForAdapterPosition(0).itemView.performClick();
		// Clicking a row sets the chooser's result to that hospital under hospitalBean.
		assertEquals("第三医院", ((HHSHospitalBean) shadowOf(activity).getResultIntent().getSerializableExtra("hospitalBean")).getName());

		HHSSearchHospitalActivity search = Robolectric.buildActivity(HHSSearchHospitalActivity.class).setup().get();
		// Submitting the query runs the search, which should find exactly one hospital.
		search.searchView.setQuery("儿童", true);
		RecyclerView found = (RecyclerView) search.findViewById(R.id.recycler_view);
		waitFor(() -> found.getAdapter().getItemCount() == 1);
		found.findViewHolderForAdapterPosition(0).itemView.performClick();
		Intent result = shadowOf(search).getResultIntent();
		// The search activity's result is fed back to the chooser, which passes it on as its own
		// result.
		shadowOf(activity).receiveResult(searching, Activity.RESULT_OK, result);
		// the choice comes back re-keyed for the booking
		assertEquals("儿童医院", ((HHSHospitalBean) shadowOf(activity).getResultIntent().getSerializableExtra("hospitalBean")).getName());
	}

	@Test
	public void patientsAreAddedWithChecksAndPicked() {
		HHSPatientListActivity list = Robolectric.buildActivity(HHSPatientListActivity.class).setup().get();
		// The count is taken before adding, so the new patient should appear at that position.
		int before = list.patients.size();
		list.findViewById(R.id.btn_right).performClick();
		Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
		HHSAddPatientActivity form = Robolectric.buildActivity(HHSAddPatientActivity.class, add).setup().get();
		View save = form.findViewById(R.id.btn_right);
		// Each save press reports one problem at a time, in order: missing name, missing sex, bad
		// mobile, bad id.
		save.performClick();
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
		form.nameEdit.setText("王五");
		save.performClick();
		assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
		form.maleRadio.setChecked(true);
		form.mobileEdit.setText("1234");
		// These digits give a weighted sum of 167, and 167 mod 11 is 2, so the last character must
		// be X; ending in 1 fails.
		form.cidEdit.setText("110105194912310021");
		save.performClick();
		assertEquals("手机号不符合规范", ShadowToast.getTextOfLatestToast());
		form.mobileEdit.setText("13912345678");
		save.performClick();
		assertEquals("身份证号不符合规范", ShadowToast.getTextOfLatestToast());
		form.cidEdit.setText("11010519491231002X");
		save.performClick();
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		assertTrue(form.isFinishing());

		// When the add form returns OK, the list reloads even though no data comes back.
		shadowOf(list).receiveResult(add, Activity.RESULT_OK, null);
		assertEquals(before + 1, list.patients.size());
		RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_view);
		waitFor(() -> rows.findViewHolderForAdapterPosition(before) != null);
		rows.findViewHolderForAdapterPosition(before).itemView.performClick();
		PatientBean picked = (PatientBean) shadowOf(list).getResultIntent().getSerializableExtra("data");
		assertEquals("王五", picked.getName());
		// Checking the male radio saves the patient with sex 1.
		assertEquals(1, (int) picked.getSex());
	}

	@Test
	public void pickupRulesGetTheirTwoFixedRows() {
		// One rule is passed in, and the screen appends two fixed rows after it, for three rows in
		// all.
		ArrayList<HHSServiceInfoBean> rules = new ArrayList<HHSServiceInfoBean>();
		HHSServiceInfoBean first = new HHSServiceInfoBean();
		first.setpTitle("接送时间");
		rules.add(first);
		HHSJSInfoActivity activity = Robolectric.buildActivity(HHSJSInfoActivity.class,
				new Intent().putExtra("data", rules)).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.list_view);
		assertEquals(3, list.getCount());
		assertEquals("区域限制", ((HHSServiceInfoBean) list.getItemAtPosition(1)).getpTitle());
		assertEquals("城市", ((HHSServiceInfoBean) list.getItemAtPosition(2)).getpTitle());
	}

	@Test
	public void orderDetailShowsTheOrderAndCancelsIt() {
		HHSOrderDetailActivity activity = Robolectric.buildActivity(HHSOrderDetailActivity.class).setup().get();
		waitFor(() -> activity.orderInfo != null);
		// With no intent extras, the detail screen loads the stub's first order.
		assertEquals("14865386266793272", text(activity, R.id.tv_order_num));
		assertEquals("陪诊服务", text(activity, R.id.tv_pz_type));
		assertEquals("南京市鼓楼区中山路1号", text(activity, R.id.tv_hospital_address));
		// four steps, the first two of them (待陪诊) reached; none reached draws no active step
		InstructLineView line = activity.instructLineView;
		// The default order draws 6 circles; position 0 draws 4, and a one-step list draws 1.
		assertEquals(6, circles(line).size());
		line.setActivityPosition(0);
		assertEquals(4, circles(line).size());
		line.setDecStrList(Collections.singletonList("已取消"));
		assertEquals(1, circles(line).size());
		activity.findViewById(R.id.btn_right).performClick();
		// The cancel button opens the reason popup, and picking row 2 cancels the order.
		assertTrue(activity.reasonPopup.isShowing());
		((ListView) activity.reasonPopup.getContentView()).performItemClick(null, 2, 0);
		waitFor(() -> activity.isFinishing());
		assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
		JsonObject order = orders().get(0).getAsJsonObject();
		// The cancelled order is stored with status 5 and reason 3.
		assertEquals(5, order.get("orderStatus").getAsInt());
		assertEquals(3, order.get("cancelReason").getAsInt());
		// Puts status 2 back in the shared stub data, so other tests still see this order as not
		// cancelled.
		order.addProperty("orderStatus", 2);
	}
}
