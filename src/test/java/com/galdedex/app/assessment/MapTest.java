/*
 * Checks the map screens and the FAQ tabs by reading what WzhBaiDuMapActivity handed to its
 * BaiduMap: the overlay options, read through reflection on their private fields, and the map
 * status. The device's location is taken from the system properties location.latitude and
 * location.longitude, which the route test sets and the @After method clears. The map screen takes
 * "lat"/"lon" extras for a route and "type" 1 with an "id" for a district; an unknown district
 * leaves the map without overlays.
 */
package com.galdedex.app.assessment;

import android.app.Activity;
import android.content.Intent;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextOptions;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.AppTestCase;
import com.galdedex.app.WzhZkApplication;
import com.galdedex.app.ui.activity.map.WzhBaiDuMapActivity;
import com.galdedex.app.ui.activity.question.WzQuestionMainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J36-J38: the driving route to a school, a school district's boundary, the FAQ tabs. */
public class MapTest extends AppTestCase {

	/**
	 * The location properties are cleared after every test so that a fix set here cannot carry
	 * into a later test.
	 */
	@After
	public void clearLocation() {
		System.clearProperty("location.latitude");
		System.clearProperty("location.longitude");
	}

	/**
	 * Reads a private field declared directly on the object's own class; a field inherited from a
	 * superclass would throw NoSuchFieldException.
	 */
	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private static BaiduMap map(Activity activity) {
		return ((MapView) activity.findViewById(R.id.map)).getMap();
	}

	/** J36: the route runs from the device's fix to the school's place, as the school page hands it ("lon,lat"). */
	@Test
	public void drivingRouteToASchool() throws Exception {
		// The test sets the fix before asking the location client to report, because the client
		// only reads the fix when it starts.
		System.setProperty("location.latitude", "36.6312");
		System.setProperty("location.longitude", "117.1107");
		// the device's location client reports its fix (the application started it before the test set one)
		WzhZkApplication.getInstance().initLocation();
		waitFor("the fix", () -> WzhZkApplication.mLatLng != null && WzhZkApplication.mLatLng.latitude == 36.6312);
		Activity route = start(WzhBaiDuMapActivity.class, new Intent().putExtra("lat", 36.6674).putExtra("lon", 117.0307));
		waitFor("the route", () -> map(route).getOverlays().size() == 3);
		assertTrue(texts(route).contains("路线导航"));
		List<OverlayOptions> overlays = map(route).getOverlays();
		// The first overlay is the start marker at the device's fix, and the second is the
		// school's end marker.
		assertEquals(36.6312, ((com.baidu.mapapi.model.LatLng) field(overlays.get(0), "position")).latitude, 1e-9);
		assertEquals(117.0307, ((com.baidu.mapapi.model.LatLng) field(overlays.get(1), "position")).longitude, 1e-9);
		assertTrue(overlays.get(0) instanceof MarkerOptions && overlays.get(2) instanceof PolylineOptions);
		// The camera is centred between the two ends: (36.6312 + 36.6674) / 2 = 36.6493.
		assertEquals((36.6312 + 36.6674) / 2, map(route).getMapStatus().target.latitude, 1e-9);
	}

	/** J37: the district's outline and its name at its pop point, at zoom 13; an unknown district is refused. */
	@Test
	public void schoolDistrictBoundary() throws Exception {
		Activity district = start(WzhBaiDuMapActivity.class, new Intent().putExtra("type", 1).putExtra("id", "1"));
		waitFor("the district", () -> map(district).getOverlays().size() == 2);
		assertTrue(texts(district).contains("区块详细"));
		List<OverlayOptions> overlays = map(district).getOverlays();
		// The polygon carries the district's four corner points, and the text overlay carries its
		// name.
		assertEquals(4, ((List<?>) field((PolygonOptions) overlays.get(0), "points")).size());
		assertEquals("实验小学学区", field((TextOptions) overlays.get(1), "text"));
		assertEquals(13f, map(district).getMapStatus().zoom, 0);
		assertEquals(117.0307, map(district).getMapStatus().target.longitude, 1e-9);
		// District id 99 has no map data: the screen shows the refusal toast and adds no overlays.
		Activity unknown = start(WzhBaiDuMapActivity.class, new Intent().putExtra("type", 1).putExtra("id", "99"));
		waitFor("the refusal", () -> "该学区暂无地图".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(map(unknown).getOverlays().isEmpty());
	}

	/** J38: the FAQ screen's two tabs each list their own news group. */
	@Test
	public void faqTabs() {
		Activity faq = start(WzQuestionMainActivity.class, new Intent());
		waitFor("the first tab", () -> texts(faq).contains("小升初需要哪些材料"));
		assertTrue(texts(faq).contains("初升高"));
		click(faq.findViewById(R.id.flyco_tab_layout_id), "初升高");
		// Advancing 100 ms runs the tab switch's delayed work before polling for the second
		// group's items.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
		waitFor("the second tab", () -> texts(faq).contains("中考体育怎么考"));
		assertFalse(texts(faq).contains("小升初需要哪些材料"));
	}
}
