/*
 * Holds a title, one LocationBean for the pop-up point and a list of LocationBean points, all
 * through plain accessors.
 */
package com.galdedex.app.ui.modle.xkcx;

import com.galdedex.app.ui.modle.map.LocationBean;

import java.util.List;

//地图基本数据
public class WzhXscHSchoolDistrictMapBean {
	private String Title;//": "地图标题", 圈的名称..
	private LocationBean PopPoint; // :""//位置对象 气泡默认显示在中心点
	/**
	 * Null until set; the list passed to setLocation is kept as is, not copied.
	 */
	private List<LocationBean> Location;
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public LocationBean getPopPoint() {
		return PopPoint;
	}
	public void setPopPoint(LocationBean popPoint) {
		PopPoint = popPoint;
	}
	public List<LocationBean> getLocation() {
		return Location;
	}
	public void setLocation(List<LocationBean> location) {
		Location = location;
	}
	

}
