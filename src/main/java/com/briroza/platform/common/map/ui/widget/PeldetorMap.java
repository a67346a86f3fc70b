/*
 * Hosts a map location picker: an AMap MapView with a pin held at the screen centre, a live
 * location marker with an accuracy circle, and a POI list filled either by a keyword search or by
 * a nearby search around the map centre. Location fixes come in through activate and
 * onLocationChanged. Each camera stop in onCameraChangeFinish starts a page-0 nearby search unless
 * isHandSearch is set. Results from both search paths meet in dealWithSearchData, which fills the
 * list and the shared sendMarkBean. Sending takes two steps: getSendMessage requests a screenshot,
 * and onMapScreenShot saves it and then reports either the finished bean or a failure message. The
 * host must forward the lifecycle calls (onCreate through onDestroy) to the map view.
 */
package com.briroza.platform.common.map.ui.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.briroza.platform.common.R;
import com.briroza.platform.common.constants.FileConfig;
import com.briroza.platform.common.kpswitcher.util.KeyboardUtil;
import com.briroza.platform.common.map.bean.MarkBean;
import com.briroza.platform.common.map.bean.MyPoiItem;
import com.briroza.platform.common.utils.NetworkUtil;
import com.briroza.platform.framework.function.Consumer;
import com.briroza.platform.framework.utils.ScreenUtils;
import com.briroza.platform.framework.utils.XLog;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.common.widget.StateView;
import com.peldetor.im.utils.SearchMatcherUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PeldetorMap extends FrameLayout implements LocationSource,
    AMapLocationListener, AMap.OnMapTouchListener, AMap.OnCameraChangeListener, PoiSearch.OnPoiSearchListener, AMap.OnMapScreenShotListener, View.OnClickListener {

  /**
   * Built once in the static block and reused for every click, so each onClick only has to build a
   * per-call JoinPoint around it.
   */
  private static final JoinPoint.StaticPart ONCLICK_STATIC_PART;

  static {
    Factory factory = new Factory("PeldetorMap.java", PeldetorMap.class);
    ONCLICK_STATIC_PART = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "com.briroza.platform.common.map.ui.widget.PeldetorMap",
            "android.view.View", "v", "", "void"), 0);
  }

  private Context mContext;
  private MapView mMapView;
  private FrameLayout mLayout;
  private FrameLayout flSearchResult;
  private EditText searchContent;
  private ImageView searchContentClear;
  private ImageView ivFixPositionSearch;

  /**
   * Re-added by addMarkerInScreenCenter, including after aMap.clear() in getSendMessage;
   * startJumpAnimation does nothing but log while it is null.
   */
  private Marker screenMarker;   // 屏幕中心大头针
  /**
   * Created on the first successful fix; its presence tells onLocationChanged whether to do the
   * first-fix setup or just update the marker.
   */
  Marker locationMarker; // 定位所在位置marker
  private Circle circle;         // 定位精度circle
  private CircleOptions circleOptions;

  private AMap aMap;
  // 定位
  private OnLocationChangedListener mListener;
  /**
   * Owned by activate and deactivate; deactivate destroys it and sets it back to null, so a later
   * activate builds a new client.
   */
  private AMapLocationClient mlocationClient;
  public AMapLocationClient mLocationClient;
  public AMapLocationClientOption mLocationOption = null;
  /**
   * Updated on every camera stop. It is null until the first stop, and in that case doCenterSearch
   * runs without a distance bound.
   */
  private LatLng centerLatLng; //当前移动到的地点
  private LatLng fixPositionLatLng; //定位得到的地点
  private String fixPositionStreetNum;
  private String fixPositionCity;
  /**
   * Holds the country reported by AMapLocation.getCountry(), despite the field's name.
   */
  private String fixPositionDistrict;
  private String fixPositionProvince;
  private String fixPositionAdCode;
  private String fixPositionStreet;
  private String fixPositionCounty;
  private float fixPositionAccuracy;
  // poi搜索
  private PoiSearch.Query query;
  private PoiSearch poiSearch;
  private PoiResult poiResult;
  private RecyclerView rvSearch;
  private SmartRefreshLayout refereshLayout;
  private SearchAdapter adapter;
  private RelativeLayout rlSearch;
  private TextView searchCancel;
  private int bottomHeight;
  private StateView stateView;

  private int rootViewVisibleHeight;     // 当前窗口可见区域高度
  private ProgressDialog progDialog = null;// 搜索时进度条
  /**
   * Starts at 0 for each new keyword or nearby search and is pre-incremented by load-more. A value
   * of 0 selects the first item, and it also decides whether results replace the list or are
   * appended to it.
   */
  private int currentSearchPage;         // 当前搜索到得页面
  /**
   * Index of the highlighted list row; the item click handler clears this row before it marks a
   * new one.
   */
  private int currentClickItem;
  /**
   * Reused as the centre of the nearby-search bound, so each search updates it instead of
   * allocating a new one.
   */
  private LatLonPoint lp;
  Projection projection;
  /**
   * Receives isLocationSuccess after every fix that is delivered while location is active, whether
   * the fix succeeded or failed.
   */
  Consumer<Boolean> callback;
  /**
   * When true, the next fix after the first one animates the camera to the location. It is set on
   * resume and cleared after one use, on pause, on touch and when a keyword search starts.
   */
  boolean useMoveToLocationWithMapMode = true;
  private boolean isLocationSuccess; // 判断是否定位成功

  /**
   * True while the list shows keyword results or a row the user picked. It stops camera stops from
   * replacing the list, and it routes load-more to doSearch.
   */
  private boolean isHandSearch; //是否是搜索poi
  /**
   * Used only for the camera jump on the first fix; moveTo uses zoom 15 instead.
   */
  private float mapZoomRatio = 16; //默认地图缩放比例
  private SendMessageListener sendMessageListener;

  /**
   * Built up over time: camera stops set its coordinates, the first result or a picked row sets
   * its title and address, and the screenshot step adds filePath before the bean is sent.
   */
  private MarkBean sendMarkBean = new MarkBean(); //发送的实例,在截图完成后再对其进行位置诠释
  private int searchPageSize = 10; // 每次搜索加载数据
  
  public interface SendMessageListener {
    /***
     * 用来发送地图消息
     * @param markBean 地图本体，发送失败时为null
     * @param msg 提示信息
     */
    void message(MarkBean markBean, String msg);
  }
  
  public void onCreate(Bundle savedInstanceState) {
    mMapView.onCreate(savedInstanceState);
  }
  
  public void onDestroy() {
    // The location client is shut down before the map view is destroyed.
    if (mLocationClient != null && mLocationClient.isStarted()) {
      mLocationClient.onDestroy();
    }
    mMapView.onDestroy();
  }
  
  public void onResume() {
    mMapView.onResume();
    // Makes the first fix after resuming move the camera back to the user's location.
    useMoveToLocationWithMapMode = true;
  }

  public void onPause() {
    mMapView.onPause();
    useMoveToLocationWithMapMode = false;
  }

  public void onSaveInstanceState(Bundle outState) {
    mMapView.onSaveInstanceState(outState);
  }
  
  /**
   * 移动地图至目标
   * @param latLng 目标经纬度
   * @param isShowMarker 是否需要在目标显示marker
   */
  public void moveTo(LatLng latLng, boolean isShowMarker) {
    if (aMap != null && latLng != null) {
      // Always zooms to level 15, whatever the current zoom; null arguments or a missing map make
      // the call do nothing.
      aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
      if (isShowMarker) {
        // Adds a new default marker on each call and never removes earlier ones.
        aMap.addMarker(new MarkerOptions().position(latLng).icon(
            BitmapDescriptorFactory.defaultMarker(0.0F)));
      }
    }
  }

  public void moveTo(LatLng latLng) {
    moveTo(latLng, false);
  }

  public void moveTo(double latitude, double longitude) {
    moveTo(new LatLng(latitude, longitude));
  }
  
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
	  // Fixes are ignored while deactivated, because deactivate clears mListener.
	  if (mListener != null && amapLocation != null) {
			if (amapLocation != null) {
				if (amapLocation.getErrorCode() == 0) {
				  // A zero error code means success; isLocationSuccess is read later by
				  // onMapScreenShot to decide whether a send may go ahead.
				  isLocationSuccess = true;
					fixPositionLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
					fixPositionAccuracy = amapLocation.getAccuracy();
					fixPositionCounty = amapLocation.getCountry();
					fixPositionProvince = amapLocation.getProvince();
					fixPositionCity = amapLocation.getCity();
					fixPositionDistrict = amapLocation.getDistrict();
					fixPositionStreet = amapLocation.getStreet();
					fixPositionStreetNum = amapLocation.getStreetNum();
					fixPositionAdCode = amapLocation.getAdCode();
          /**
           * 位置变化
           */
          if (locationMarker == null) {
            // First fix: adds the GPS marker centred on the point by its 0.5/0.5 anchor, jumps the
            // camera there at mapZoomRatio, and draws the accuracy circle.
            locationMarker = aMap.addMarker(new MarkerOptions().position(fixPositionLatLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gps)).anchor((float) 0.5, (float) 0.5));
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(fixPositionLatLng, mapZoomRatio));
            drawCircleMark(locationMarker.getPosition().latitude, locationMarker.getPosition().longitude);
          } else {
            drawCircleMark(fixPositionLatLng.latitude, fixPositionLatLng.longitude);
            // Later fixes only animate the camera once per resume. Otherwise only the marker
            // moves, so the view the user is browsing stays where it is.
            if (useMoveToLocationWithMapMode) {
              startMoveLocationAndMap(fixPositionLatLng);
              useMoveToLocationWithMapMode = false;
            } else {
              startChangeLocation(fixPositionLatLng);
            }
          }
				} else {
					//定位失败
				  isLocationSuccess = false;
					// The failure is only logged; the callback below still reports false.
					String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
					Log.e("AmapErr", errText);
				}
			}
      if (callback != null) {
        callback.accept(isLocationSuccess);
      }
		}
	}

  public void setCallback(Consumer<Boolean> callback) {
    this.callback = callback;
  }

  private void drawCircleMark(double latitude, double longitude) {
    if (circle != null) {
      // Compares against the marker's current position. In the later-fix path the marker has not
      // moved yet, so an unchanged fix keeps the existing circle and a moved fix redraws it.
      if (locationMarker.getPosition().latitude == latitude && locationMarker.getPosition().longitude == longitude) {
        return;
      } else {
        circle.remove();
      }
    }
    // Fixed 70 m radius, translucent fill (alpha 200) and no stroke; the same options are rebuilt
    // in sendMessageFailed.
    circleOptions = new CircleOptions().center(new LatLng(latitude, longitude))
        .radius(70).fillColor(Color.argb(200, 123, 248, 216)).strokeWidth(0);
    circle = aMap.addCircle(circleOptions);
  }
  
	@Override
	public void activate(OnLocationChangedListener listener) {
		// AMap calls this once my-location is enabled in fixPositionFunction; the client is
		// created only if none exists.
		mListener = listener;
		if (mlocationClient == null) {
			mlocationClient = new AMapLocationClient(mContext);
			mLocationOption = new AMapLocationClientOption();
			//设置定位监听
			mlocationClient.setLocationListener(this);
			//设置为高精度定位模式
			mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			// High-accuracy mode with a fix every 2000 ms, so onLocationChanged runs about every
			// two seconds while the client is active.
			mLocationOption.setInterval(2000);

			mlocationClient.setLocationOption(mLocationOption);
			mlocationClient.startLocation();
		}
	}

	@Override
	public void deactivate() {
		mListener = null;
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
			mlocationClient.onDestroy();
		}
		mlocationClient = null;
	}

	public PeldetorMap(Context context, AttributeSet attrs, int defStyleAttr) {
	  super(context, attrs, defStyleAttr);
	  // Inflating with this as the root attaches the layout to this FrameLayout, so init can find
	  // the child views through mLayout.
	  mLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.layout_peldetor_map, this);
    init(context);
  }

  public PeldetorMap(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PeldetorMap(@NonNull Context context) {
    this(context, null);
  }

  private void init(Context context) {
    this.mContext = context;
    mMapView = mLayout.findViewById(R.id.map);
    flSearchResult = mLayout.findViewById(R.id.fl_search_result);
    searchContent = mLayout.findViewById(R.id.search_content);
    searchContentClear = mLayout.findViewById(R.id.search_content_clear);
    ivFixPositionSearch = mLayout.findViewById(R.id.iv_fix_position_search);
    rvSearch = mLayout.findViewById(R.id.rv_search);
    refereshLayout = mLayout.findViewById(R.id.refereshLayout);
    rlSearch = mLayout.findViewById(R.id.rl_search);
    stateView = mLayout.findViewById(R.id.stateView);
    // Starts the state view in state 0, the same state dealWithSearchData sets whenever results
    // arrive.
    stateView.setCurrentState(0);
    searchCancel = mLayout.findViewById(R.id.search_cancel);
    searchCancel.setOnClickListener(this);
    ivFixPositionSearch.setOnClickListener(this);
    searchContentClear.setOnClickListener(this);
    // 256 dp converted to pixels; the keyboard listener only shifts the search bar when the
    // keyboard is taller than this.
    bottomHeight = (int) ScreenUtils.dp2px(mContext, 256);
    // Runs after every view lookup above, because the three setup methods attach listeners to
    // those views.
    searchUIAndFunction();
    fixPositionFunction();
    initSearchEdit();
  }

  private void fixPositionFunction() {
    aMap = mMapView.getMap();
    aMap.setLocationSource(this);// 设置定位监听
    aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
    aMap.getUiSettings().setScaleControlsEnabled(false); // 隐藏地图上的缩放比例尺
    aMap.getUiSettings().setZoomControlsEnabled(false); // 隐藏放大缩小按钮
    aMap.getUiSettings().setCompassEnabled(false);      // 隐藏指南针
    // Turning on my-location is what makes AMap call activate on this LocationSource.
    aMap.setMyLocationEnabled(true);// 可触发定位并显示当前位置
    aMap.setOnMapTouchListener(this);
    aMap.setOnCameraChangeListener(this);
    // Once the map has loaded, the centre pin is placed at the camera target and bounced once.
    aMap.setOnMapLoadedListener(() -> {
      addMarkerInScreenCenter(aMap.getCameraPosition().target);
      startJumpAnimation();
    });
  }

  private void searchUIAndFunction() {
    // 结果recyclerview刷新函数
    refereshLayout.setEnableLoadMore(true);
    // Page index is advanced first and then passed. The mode, keyword or nearby, picks which query
    // the next page belongs to.
    refereshLayout.setOnLoadMoreListener(refereshLayout -> {
      if (isHandSearch) {
        // The page index is incremented before the search call, so the current page stays in step
        // with the page being requested.
        doSearch(++currentSearchPage);
      } else {
        doCenterSearch(++currentSearchPage, "", "", "");
      }
    });

    searchContent.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
      if (actionId == EditorInfo.IME_ACTION_SEARCH) {
        // Marks keyword mode so camera stops no longer replace the list, and turns load-more back
        // on after an earlier empty page may have turned it off.
        isHandSearch = true;
        refereshLayout.setEnableLoadMore(true);
        KeyboardUtil.hideKeyboard(PeldetorMap.this);
        flSearchResult.setVisibility(VISIBLE);
        doSearchQuery();
        return true;
      }
      return false;
    });
    // Detects the soft keyboard by watching the window's visible height; the first layout only
    // records the baseline.
    getViewTreeObserver().addOnGlobalLayoutListener(() -> {
      Rect rect = new Rect();
      getWindowVisibleDisplayFrame(rect);
      int visibleHeight = rect.height();
      if (rootViewVisibleHeight == 0) {
        rootViewVisibleHeight = visibleHeight;
        return;
      }

      if (rootViewVisibleHeight == visibleHeight) {
        return;
      }

      // A shrink of more than 200 px counts as the keyboard opening. For example, a visible height
      // going from 2000 to 1200 gives a keyboard of 800 px; with bottomHeight at 768 px the
      // overlap is 32, so the search bar and locate button move up 32 px.
      if (rootViewVisibleHeight - visibleHeight > 200) {
        searchCancel.setVisibility(VISIBLE);
        int keyboardHeight = rootViewVisibleHeight - visibleHeight;
        rootViewVisibleHeight = visibleHeight;
        int overlap = keyboardHeight - bottomHeight;
        if (overlap > 0) {
          rlSearch.setTranslationY(-overlap);
          ivFixPositionSearch.setTranslationY(-overlap);
        }
        return;
      }

      // A growth of more than 200 px counts as the keyboard closing, so the translations are reset
      // and the cancel button is hidden.
      if (visibleHeight - rootViewVisibleHeight > 200) {
        searchCancel.setVisibility(GONE);
        rootViewVisibleHeight = visibleHeight;
        rlSearch.setTranslationY(0);
        ivFixPositionSearch.setTranslationY(0);
      }
    });
  }

  private void initSearchEdit() {
    // Text changes are debounced by 100 ms; the filter shows the clear icon only when the trimmed
    // text is non-empty, and the subscriber does nothing with the text.
    RxTextView.textChanges(searchContent)
        .debounce(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
        .filter((CharSequence charSequence) -> {
          if(charSequence.toString().trim().length() > 0) {
            searchContentClear.setVisibility(VISIBLE);
          } else {
            searchContentClear.setVisibility(GONE);
          }
          return charSequence.toString().trim().length() > 0;
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(charSequence -> {
        }, XLog::e);
  }

  /**
   * 移动屏幕中心函数
   * @param latLng 待移动到目标点
   */
  private void startMoveLocationAndMap(LatLng latLng) {
    if (latLng != null) {
      if (projection == null) {
        projection = aMap.getProjection();
      }
      // Briefly pins the location marker to its current screen pixels, then animates the camera
      // and re-anchors the marker to the new coordinates.
      if (locationMarker != null && projection != null) {
        LatLng markerLocation = locationMarker.getPosition();
        Point point = aMap.getProjection().toScreenLocation(markerLocation);
        locationMarker.setPositionByPixels(point.x, point.y);
      }
      CameraUpdate update = CameraUpdateFactory.changeLatLng(latLng);
      aMap.animateCamera(update);
      if (locationMarker != null) {
        locationMarker.setPosition(latLng);
      }
    }
  }

  private void startChangeLocation(LatLng latLng) {
    if (locationMarker != null) {
      LatLng curLatlng = locationMarker.getPosition();
      // Only calls setPosition when the position has actually changed or is unknown.
      if (curLatlng == null || !curLatlng.equals(latLng)) {
        locationMarker.setPosition(latLng);
      }
    }
  }

  @Override
  public void onClick(View v) {
    // Clicks go through AspectHookManager, which runs onClickImpl through MapOnClickClosure; any
    // Throwable is rethrown unchanged.
    try {
      // The same instance is passed as both this and target, with the clicked view as the single
      // argument.
      JoinPoint joinPoint = Factory.makeJP(ONCLICK_STATIC_PART, this, this, v);
      // 点击事件交由AspectHookManager统一处理后再执行onClickImpl
      AspectHookManager manager = AspectHookManager.aspectOf();
      Object[] state = {this, v, joinPoint};
      // The closure's state array has to stay in the order map, view, join point.
      manager.onClickLitener(new MapOnClickClosure(state).linkClosureAndJoinPoint(69648));
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Static and given the map explicitly, because the closure calls it with the instance taken from
   * its state array.
   */
  static final void onClickImpl(PeldetorMap map, View v, JoinPoint joinPoint) {
    if (v == map.ivFixPositionSearch) { // 回到位置中心
      map.isHandSearch = false;
      // When the centre is already within about 1e-6 degrees of the fix, no camera move is
      // started, so the nearby search that onCameraChangeFinish would run is done here directly.
      // Otherwise the camera animation ends in onCameraChangeFinish, which runs that search.
      if (map.centerLatLng != null && map.fixPositionLatLng!= null && Math.abs(map.centerLatLng.latitude-map.fixPositionLatLng.latitude) < 9.99999999999e-07
          && Math.abs(map.centerLatLng.longitude-map.fixPositionLatLng.longitude) < 9.99999999999e-07) {
        map.currentSearchPage = 0;
        map.refereshLayout.setEnableLoadMore(true);
        map.sendMarkBean.latitude = map.fixPositionLatLng.latitude;
        map.sendMarkBean.longitude = map.fixPositionLatLng.longitude;
        map.doCenterSearch(map.currentSearchPage, "", "", "");
      } else {
        map.startMoveLocationAndMap(map.fixPositionLatLng);
      }
    } else if (v == map.searchContentClear) {
      // Clearing the text reopens the keyboard so the user can type a new query.
      map.searchContent.setText("");
      map.searchContentClear.setVisibility(GONE);
      KeyboardUtil.showKeyboard(map.searchContent);
    } else if (v == map.searchCancel) {
      KeyboardUtil.hideKeyboard(map.searchContent);
    }
    // Runs for every click, whichever branch was taken.
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  /**
   * The unchecked cast to the inferred type parameter lets any Throwable, checked or not, escape
   * without being wrapped. The declared RuntimeException return type is there only so callers can
   * write throw rethrow(...); the method never returns.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  @Override
  public void onTouch(MotionEvent motionEvent) {
    // Any touch on the map leaves keyword mode and clears the query, so the next camera stop
    // starts a nearby search again.
    KeyboardUtil.hideKeyboard(PeldetorMap.this);
    useMoveToLocationWithMapMode = false;
    searchContent.getText().clear();
    isHandSearch = false;
  }

  @Override
  public void onCameraChange(CameraPosition cameraPosition) {
  }

  @Override
  public void onCameraChangeFinish(CameraPosition cameraPosition) {
    // Bounces the centre pin after each camera stop; the pin itself stays at its screen position.
    startJumpAnimation();
    this.centerLatLng = cameraPosition.target;
    sendMarkBean.latitude = this.centerLatLng.latitude;
    sendMarkBean.longitude = this.centerLatLng.longitude;
    // Keyword results and picked rows are kept; otherwise each camera stop restarts the nearby
    // list at page 0.
    if (!isHandSearch) {
      currentSearchPage = 0;
      refereshLayout.setEnableLoadMore(true);
      doCenterSearch(0, "", "", "");
    }
  }

  /**
   * 开始进行poi地图搜索
   */
  protected void doSearchQuery() {
    // Stops the next fix from pulling the camera away from the keyword results.
    useMoveToLocationWithMapMode = false;
    currentSearchPage = 0;
    showProgressDialog("");// 显示进度框
    doSearch(currentSearchPage);
  }

  private void doSearch(int pageIndex) {
    // Searches the text currently in the box, limited to the city of the last fix.
    query = new PoiSearch.Query(searchContent.getText().toString(), "", fixPositionCity);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
    query.setPageSize(searchPageSize);// 设置每页最多返回多少条poiitem
    query.setPageNum(pageIndex);// 设置查询页码

    poiSearch = new PoiSearch(mContext, query);
    poiSearch.setOnPoiSearchListener(this);
    poiSearch.searchPOIAsyn();
  }

  protected void doCenterSearch(int pageIndex, String keyword, String poiType, String cityCode) {
    // The nearby path passes empty keyword, type and city values, so only the bound below limits
    // the results.
    query = new PoiSearch.Query(keyword, poiType, cityCode);
    query.setPageSize(searchPageSize);
    query.setPageNum(pageIndex);// 设置查询页码

    poiSearch = new PoiSearch(mContext, query);
    // Uses its own listener, so the progress dialog is not touched and rCode is not checked.
    // Results are passed on with needResultMove false, which means the camera is not moved to the
    // first result.
    poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
      @Override
      public void onPoiSearched(PoiResult result, int rCode) {
        refereshLayout.finishLoadMore(true);
        dealWithSearchData(result, false);
      }

      @Override
      public void onPoiItemSearched(PoiItem poiItem, int i) {
      }
    });
    if (centerLatLng != null) {
      if (lp == null) {
        lp = new LatLonPoint(centerLatLng.latitude, centerLatLng.longitude);
      } else {
        lp.setLatitude(centerLatLng.latitude);
        lp.setLongitude(centerLatLng.longitude);
      }
      // A 5000 m radius around the map centre; the true flag asks AMap to sort results by
      // distance.
      poiSearch.setBound(new PoiSearch.SearchBound(lp, 5000, true));
    }
    poiSearch.searchPOIAsyn();
  }

  @Override
  public void onPoiSearched(PoiResult result, int rCode) {
    dissmissProgressDialog();// 隐藏对话框
    refereshLayout.finishLoadMore(true);
    // 1000 is AMap's success code. On any other code the view leaves keyword mode, so later camera
    // stops rebuild the nearby list.
    if (rCode == 1000) {
      dealWithSearchData(result, true);
    } else {
      isHandSearch = false;
    }
  }

  private void dealWithSearchData(PoiResult result, boolean needResultMove) {
    // 不是同一个的检索不其作用
    if (result == null || result.getQuery() == null || !result.getQuery().equals(query)) {
      return;
    }
    poiResult = result;
    List<PoiItem> poiItems = poiResult.getPois();// 取得当前页的poiitems数据
    if (poiItems != null && poiItems.size() > 0) {
      List<MyPoiItem> myPoiItems = new ArrayList<>();
      for (PoiItem poiItem : poiItems) {
        myPoiItems.add(new MyPoiItem(false, poiItem));
      }
      stateView.setCurrentState(0);
      setRecyclerView(myPoiItems);
      // Only a page-0 response selects the first item and fills the bean's title and address;
      // later pages are just appended to the list.
      if (currentSearchPage == 0) {
        currentClickItem = 0;
        myPoiItems.get(0).setClick(true);
        if (needResultMove) {
          moveTo(poiItems.get(0).getLatLonPoint().getLatitude(), poiItems.get(0).getLatLonPoint().getLongitude());
        }
        sendMarkBean.title = poiItems.get(0).getTitle() != null? poiItems.get(0).getTitle(): "";
        sendMarkBean.address = poiItems.get(0).getSnippet() != null? poiItems.get(0).getSnippet(): "";
      }
    } else {
      if (currentSearchPage == 0) {
        if (isHandSearch) {
          // -1 coordinates mark an empty keyword search; onMapScreenShot checks for them and
          // refuses to send.
          sendMarkBean.latitude = -1;
          sendMarkBean.longitude = -1;
        }
        sendMarkBean.title = "";
        sendMarkBean.address = "";
      }
      // An empty page ends paging. The state view only changes when even the first page came back
      // empty.
      refereshLayout.setEnableLoadMore(false);
      if (currentSearchPage == 0) {
        stateView.setCurrentState(3);
      }
    }
  }

  private void setRecyclerView(List<MyPoiItem> myPoiItems) {
    if (adapter == null) {
      adapter = new SearchAdapter(myPoiItems);
      rvSearch.setLayoutManager(new LinearLayoutManager(mContext));
      rvSearch.setAdapter(adapter);
      // A picked row enters keyword mode. The moveTo below stops the camera at the row's point,
      // and onCameraChangeFinish then sets the bean's coordinates without reloading the list.
      adapter.setOnItemClickListener((adapter, view, position) -> {
        isHandSearch = true;
        List<MyPoiItem> dataList = this.adapter.getData();
        dataList.get(currentClickItem).setClick(false); //将之前选中的设为false
        currentClickItem = position;
        dataList.get(position).setClick(true);
        adapter.notifyDataSetChanged();
        moveTo(dataList.get(position).poiItem.getLatLonPoint().getLatitude(), dataList.get(position).poiItem.getLatLonPoint().getLongitude());
        sendMarkBean.title = dataList.get(position).poiItem.getTitle() != null? dataList.get(position).poiItem.getTitle(): "";
        sendMarkBean.address = dataList.get(position).poiItem.getSnippet() != null? dataList.get(position).poiItem.getSnippet(): "";
      });
    } else {
      // Page 0 replaces the list and later pages append, matching how the two search paths page
      // through results.
      if (currentSearchPage == 0) {
        adapter.setNewData(myPoiItems);
      } else {
        adapter.addData(myPoiItems);
      }
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onPoiItemSearched(PoiItem poiItem, int i) {
  }

  @Override
  public void onMapScreenShot(Bitmap bitmap) {
  }

  @Override
  public void onMapScreenShot(Bitmap bitmap, int i) {
    // The file is named from the current time down to the second, so two shots taken within the
    // same second go to the same path.
    SimpleDateFormat dateFormat= new SimpleDateFormat("yyyyMMddHHmmss");
    //判断是否截成功
    if (bitmap != null) {
    } else {
      return;
    }
    //设置保存路径
    File filePath = new File(FileConfig.SD_DATA_MAP_PIC);
    if (!filePath.exists()) {
      filePath.mkdirs();
    }
    let:try {
      // 图片名
      String date = dateFormat.format(new Date());
      String filename = FileConfig.SD_DATA_MAP_PIC + date + ".png";
      FileOutputStream fos = new FileOutputStream(filename);
      int width = bitmap.getWidth();
      int height = bitmap.getHeight();
      // Crops the central 75% of each side. For example, a 1080×1920 shot gives an 810×1440 region
      // starting at x 135 and y 240.
      int scaleWidth = (int) (width * 0.75);
      int scaleHeight = (int) (height * 0.75);
      Bitmap scaleBitmap = Bitmap.createBitmap(bitmap, bitmap.getWidth() / 2 - scaleWidth / 2, bitmap.getHeight() / 2 - scaleHeight / 2, scaleWidth, scaleHeight);
      boolean isSuc = scaleBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
      try {
        fos.flush();
      } catch (IOException e) {
        e.printStackTrace();
      }
      try {
        fos.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
      StringBuffer buffer = new StringBuffer();
      if (isSuc) {
        buffer.append(getContext().getString(R.string.screen_shot_success));
        sendMarkBean.filePath = filename;
        // A bean is sent only when the last fix succeeded and its coordinates are not the -1
        // marker. Offline, it must also have a title or an address, or the send is reported as
        // failed.
        if (isLocationSuccess) {
          if (sendMarkBean.longitude == -1 || sendMarkBean.latitude == -1) {
            sendMessageFailed(mContext.getString(R.string.un_location_no_net));
            break let;
          }
          if (!NetworkUtil.isNetworkAvailable(mContext)) {
            if(TextUtils.isEmpty(sendMarkBean.title) && TextUtils.isEmpty(sendMarkBean.address)) {
              sendMessageFailed(mContext.getString(R.string.un_location_no_net));
              break let;
            }
          }
          if(sendMessageListener != null) {
            sendMessageListener.message(sendMarkBean, buffer.toString());
          }
        } else {
          sendMessageFailed(mContext.getString(R.string.un_location_no_net));
        }
      } else {
        buffer.append(getContext().getString(R.string.screen_shot_failed));
        sendMessageFailed(buffer.toString());
      }
    } catch (FileNotFoundException e) {
      sendMessageFailed(e.toString());
      e.printStackTrace();
    }
  }

  private void sendMessageFailed(String msg) {
    if (locationMarker != null) {
      // aMap.clear() in getSendMessage removed the location marker and circle, so on failure both
      // are rebuilt from the marker's saved options.
      locationMarker = aMap.addMarker(locationMarker.getOptions());
      circleOptions = new CircleOptions().center(new LatLng(locationMarker.getPosition().latitude, locationMarker.getPosition().longitude))
          .radius(70).fillColor(Color.argb(200, 123, 248, 216)).strokeWidth(0);
      circle = aMap.addCircle(circleOptions);
    }
    if(sendMessageListener != null) {
      // A null bean tells the listener that the send failed; msg carries the reason.
      sendMessageListener.message(null, msg);
    }
  }

  private void addMarkerInScreenCenter(LatLng locationLatLng) {
    // Converts the coordinates to screen pixels and pins the marker to that pixel, so it stays at
    // the screen centre while the map moves under it.
    Point point = aMap.getProjection().toScreenLocation(locationLatLng);
    MarkerOptions markerOptions = new MarkerOptions().anchor(0.5f, 1).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_local));
    screenMarker = aMap.addMarker(markerOptions);
    screenMarker.setPositionByPixels(point.x, point.y);
    screenMarker.setToTop();
  }

  /**
   * 弹跳动画函数
   */
  public void startJumpAnimation() {
    if (screenMarker != null) {
      //根据屏幕距离计算需要移动的目标点
      final LatLng latLng = screenMarker.getPosition();
      Point point = aMap.getProjection().toScreenLocation(latLng);
      // The target lies 60 dp above the pin on screen, turned back into map coordinates for the
      // translate animation.
      point.y -= ScreenUtils.dp2px(mContext, 60);
      LatLng target = aMap.getProjection().fromScreenLocation(point);
      //使用TranslateAnimation,填写一个需要移动的目标点
      Animation animation = new TranslateAnimation(target);
      animation.setInterpolator(new Interpolator() {
        @Override
        public float getInterpolation(float input) {
          // 模拟重加速度的interpolator
          if(input <= 0.5) {
            // The curve rises from 0 to 0.5 and back to 0: input 0.25 gives 0.375, input 0.5 gives
            // 0.5, input 0.75 gives about 0.067 and input 1 gives 0. The pin therefore ends back
            // where it started.
            return (float) (0.5f - 2 * (0.5 - input) * (0.5 - input));
          } else {
            return (float) (0.5f - Math.sqrt((input - 0.5f)*(1.5f - input)));
          }
        }
      });
      //整个移动所需要的时间
      animation.setDuration(600);
      //设置动画
      screenMarker.setAnimation(animation);
      //开始动画
      screenMarker.startAnimation();

    } else {
      Log.e("amap", "screenMarker is null");
    }
  }

  /**
   * 显示进度框
   */
  private void showProgressDialog(String keyword) {
    // The dialog is created once and reused; it cannot be cancelled, so it stays up until
    // onPoiSearched dismisses it.
    if (progDialog == null) progDialog = new ProgressDialog(mContext);
    progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    progDialog.setIndeterminate(false);
    progDialog.setCancelable(false);
    progDialog.setMessage("正在搜索:\n" + keyword);
    progDialog.show();
  }

  /**
   * 隐藏进度框
   */
  private void dissmissProgressDialog() {
    if (progDialog != null) {
      progDialog.dismiss();
    }
  }

  private SpannableStringBuilder getSpannableStringBuilder(String content) {
    // Highlights the first match of the current search text inside content, using the given
    // colour.
    return SpannableStringBuilder.valueOf(SearchMatcherUtil.getFirstMatchSpannable(content, searchContent.getText().toString(), "#27DFB0",1));
  }

  /**
   * 点击发送后进行地图截屏并发送
   */
  public void getSendMessage(SendMessageListener sendMessageListener) {
    this.sendMessageListener = sendMessageListener;
    // Removes every overlay, so the screenshot shows only the re-added centre pin; the result
    // comes back in onMapScreenShot(Bitmap, int).
    aMap.clear();
    addMarkerInScreenCenter(aMap.getCameraPosition().target);
    aMap.getMapScreenShot(this);
  }

  class SearchAdapter extends BaseQuickAdapter<MyPoiItem, BaseViewHolder> {

    public SearchAdapter(List<MyPoiItem> data) {
      super(R.layout.item_map_search, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPoiItem item) {
      CharSequence title;
      if (TextUtils.isEmpty(item.poiItem.getTitle())) {
        title = "";
      } else {
        title = getSpannableStringBuilder(item.poiItem.getTitle());
      }
      helper.setText(R.id.address, title);
      // Puts the distance in front of the snippet only when it is positive, for example "120m | "
      // followed by the snippet.
      helper.setText(R.id.detail_address, (item.poiItem.getDistance() > 0? item.poiItem.getDistance() + "m | ": "") + item.poiItem.getSnippet());
      // The check mark follows the item's click flag, which the row click handler and
      // dealWithSearchData keep to a single selected row.
      if (item.isClick()) {
        helper.setGone(R.id.is_check, true);
      } else {
        helper.setGone(R.id.is_check, false);
      }
    }
  }
  
}
