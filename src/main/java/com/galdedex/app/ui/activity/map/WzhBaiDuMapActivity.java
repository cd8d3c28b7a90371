package com.galdedex.app.ui.activity.map;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.WzhZkApplication;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyBaseActivity;
import com.galdedex.app.ui.modle.map.LocationBean;
import com.galdedex.app.ui.modle.xkcx.WzhXscHSchoolDistrictMapBean;
import com.galdedex.app.utils.DebugUntil;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图
 * <p>
 * 类型0为路线导航，其他为区块详细
 */
public class WzhBaiDuMapActivity extends MyBaseActivity<WzhXscHSchoolDistrictMapBean> implements
        BaiduMap.OnMapClickListener, OnGetRoutePlanResultListener {
    private int mType;// 需要的类型

    int nodeIndex = -1;// 节点索引,供浏览节点时使用

    // 浏览路线节点相关
    OverlayManager routeOverlay = null;
    boolean useDefaultIcon = false;

    // UI相关
    MapView mMapView = null;    // 地图View
    BaiduMap mBaidumap = null;
    // 搜索相关
    RoutePlanSearch mSearch = null;    // 搜索模块

    @Override
    protected void init() {
        mType = getIntent().getIntExtra("type", 0);
        initContentView(R.layout.wzh_map_main_layout);

        // 地图初始化
        mMapView = (MapView) findViewById(R.id.map);
        mBaidumap = mMapView.getMap();
        // 注册地图点击事件监听
        mBaidumap.setOnMapClickListener(this);

        // 初始化搜索模块，注册搜索事件监听
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(this);
        if (mType == 0) {
            setTitleText("路线导航");
            // 开始搜索
            SearchButtonProcess();
        } else {
            setTitleText("区块详细");
            getData();
        }
    }

    /**
     * 开始搜索
     */
    private void SearchButtonProcess() {
        // 设置起终点信息
        PlanNode stNode = PlanNode.withLocation(WzhZkApplication.mLatLng);
        double lat = getIntent().getDoubleExtra("lat", 0);
        double lon = getIntent().getDoubleExtra("lon", 0);
        LatLng end = new LatLng(lat, lon);
        PlanNode enNode = PlanNode.withLocation(end);

        mBaidumap.clear();
        mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode).to(enNode));
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
        // 获取步行线路规划结果
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
        // 获取公交换乘路径规划结果
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            DebugUntil.createInstance().toastStr("抱歉，未找到结果");
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            // 起终点或途经点地址有岐义
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            nodeIndex = -1;
            // 直接显示
            DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaidumap);
            routeOverlay = overlay;
            mBaidumap.setOnMarkerClickListener(overlay);
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();
        }
    }


    @Override
    public void onMapClick(LatLng latLng) {
        mBaidumap.hideInfoWindow();
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }


    /**
     * 定制RouteOverly
     */
    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

        public MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            if (useDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
            }
            return null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            if (useDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
            }
            return null;
        }
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mSearch.destroy();
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void getData() {
        if (mHttpRequestTool == null) {
            mHttpRequestTool = new HttpRequestTool<>();
            mTypeToken = new TypeToken<WzhXscHSchoolDistrictMapBean>() {
            };
            mHttpRequestTool.setHttpCallBackUi(this);
        }
        mHttpRequestTool.cloneRequest(Request.Method.GET, "http://jn.api.senior.example/SchoolDistrict/Map/" + getIntent().getStringExtra("id"), mTypeToken, this.getClass().getSimpleName(), "map");
        super.getData();
    }

    @Override
    public void success(WzhXscHSchoolDistrictMapBean data) {
        if (data != null) {
            addSchoolDistrictMap(data);
        }
        super.success(data);
    }

    /**
     * 初始化区块范围
     *
     * @param bean
     */
    private void addSchoolDistrictMap(WzhXscHSchoolDistrictMapBean bean) {
        //添加多边形图层
        List<LatLng> pts = new ArrayList<LatLng>();
        for (LocationBean location : bean.getLocation()) {
            // 添加定位坐标点
            LatLng pt1 = new LatLng(location.getLat(), location.getLong());
            pts.add(pt1);
        }
        OverlayOptions polygonOption = new PolygonOptions().points(pts)
                .stroke(new Stroke(3, 0xFFE00D15)).fillColor(0x00FFFF00);
        // 在地图上添加多边形Option，用于显示
        mBaidumap.addOverlay(polygonOption);
        // 添加文本
        LatLng llText = new LatLng(bean.getPopPoint().getLat(), bean.getPopPoint().getLong());
        OverlayOptions textOption = new TextOptions()
                .bgColor(0xFFFFFFFF)
                .fontSize(34)
                .fontColor(0xFFE00D15)
                .text(bean.getTitle())
                .position(llText);
        mBaidumap.addOverlay(textOption);
        //设置中心
        MapStatus mapStatus = new MapStatus.Builder()
                .target(llText)
                .zoom(13)// 设置地图放大比例
                .build();

        // 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
        mBaidumap.setMapStatus(mapStatusUpdate);
    }


}
