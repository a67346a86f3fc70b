/*
 * Shows one destination on an AMap MapView, tracks the device position with its own marker and
 * shaded circle, and hands the destination to an installed map app for driving directions. The
 * host sets the destination through addMark and forwards its lifecycle calls to the map. Enabling
 * my-location makes the map call activate, which starts a location client whose fixes arrive in
 * onLocationChanged. Clicks go through onClick, which wraps the real work in a closure passed to
 * AspectHookManager. onClickBody either recenters on the last fix or opens a bottom sheet whose
 * choice, routed the same way, reaches onSheetItemClickBody and openMapToDaoHan. sendMarkBean and
 * fixPositionLatLng are the state these paths share.
 */
package com.briroza.platform.common.map.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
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
import com.briroza.platform.common.R;
import com.briroza.platform.common.map.bean.MarkBean;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.view.dialog.PeldetorBottomDialog;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 *  详情地图界面
 */

public class PeldetorDetailMap extends FrameLayout implements LocationSource, AMapLocationListener, AMap.OnCameraChangeListener, View.OnClickListener {

    //切面连接点（点击事件、底部弹框选项点击）
    private static final JoinPoint.StaticPart ON_CLICK_PART;
    private static final JoinPoint.StaticPart ON_SHEET_ITEM_CLICK_PART;

    static {
        // The two static parts are built once per class and describe the intercepted signatures;
        // each click pairs one of them with the runtime target and arguments in Factory.makeJP.
        Factory factory = new Factory("PeldetorDetailMap.java", PeldetorDetailMap.class);
        ON_CLICK_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.briroza.platform.common.map.ui.widget.PeldetorDetailMap",
                "android.view.View", "v", "", "void"), 0);
        ON_SHEET_ITEM_CLICK_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$onClick$0",
                "com.briroza.platform.common.map.ui.widget.PeldetorDetailMap",
                "com.briroza.platform.framework.view.dialog.PeldetorBottomDialog:int:java.lang.String:android.view.View",
                "dialog:position:text:view1", "", "void"), 342);
    }

    private FrameLayout mLayout;
    private Context mContext;
    private AMap aMap;
    private CircleOptions circleOptions;
    private Circle circle;
    private LinearLayout llDetail;
    private ImageView ivFixPositionDetail;
    private TextView tvTitle,tvAddress;

    private TextView tvGoThirdAPP;

    private MapView mMapView;

    /**
     * Created lazily in activate and cleared in deactivate, so at most one client runs at a time
     * and a later activate starts a fresh one.
     */
    private AMapLocationClient mlocationClient;
    /**
     * Non-null only between activate and deactivate; onLocationChanged ignores fixes while it is
     * null.
     */
    private LocationSource.OnLocationChangedListener mListener;

    private String fixPositionCounty,fixPositionProvince,fixPositionCity,fixPositionDistrict,fixPositionStreet,fixPositionStreetNum,fixPositionAdCode;//国，省，市，地区，街道，门位号，地区编码
    /**
     * Last successful fix; it stays null until the first fix, so the locate button does nothing
     * before then.
     */
    private LatLng fixPositionLatLng;
    private float fixPositionAccuracy;

    //传递过来的地图下的数据
    private MarkBean sendMarkBean = new MarkBean();//传递过来的地图下的数据
    /**
     * Zoom level applied by every moveTo camera jump.
     */
    private float mapZoomRatio = 16;

    public PeldetorDetailMap(Context context) {
        this(context,null);
    }

    public PeldetorDetailMap(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PeldetorDetailMap(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflating with this as root attaches the layout to this view and returns it, so mLayout
        // and this are the same FrameLayout.
        mLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.layout_peldetor_detail_map, this);
        init(context);
    }

    private void init(Context context){
        this.mContext = context;

        mMapView = mLayout.findViewById(R.id.map);

        llDetail = mLayout.findViewById(R.id.ll_detail);
        ivFixPositionDetail = mLayout.findViewById(R.id.iv_fix_position_detail);

        tvTitle = mLayout.findViewById(R.id.tv_title);
        tvAddress = mLayout.findViewById(R.id.tv_address);
        tvGoThirdAPP = mLayout.findViewById(R.id.tv_go_third_app);

        // Both views share onClick; onClickBody tells them apart by reference.
        ivFixPositionDetail.setOnClickListener(this);
        tvGoThirdAPP.setOnClickListener(this);
        fixPositionFunction();
    }


    private void fixPositionFunction(){
        aMap = mMapView.getMap();
        aMap.setLocationSource(this);//自定义定位小蓝点监听器
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//禁用默认的定位按钮图标，SDK默认是显示的（默认是右下角的定位按钮）

        aMap.getUiSettings().setScaleControlsEnabled(false);//地图比例尺，默认不显示
        aMap.getUiSettings().setZoomControlsEnabled(false);//地图上的放大缩小按钮，默认显示
        aMap.getUiSettings().setCompassEnabled(false);//指南针，默认不显示

        // Must follow setLocationSource: enabling the layer is what makes the map call activate on
        // the source set above.
        aMap.setMyLocationEnabled(true);//设置为true表示启动显示定位蓝点，false则表示隐藏定位蓝点并不进行定位，默认是false。
        aMap.setOnCameraChangeListener(this);
    }

    /**
     * The hosting screen forwards its lifecycle here; MapView needs onCreate before it is shown
     * and onDestroy to release the map.
     */
    public void onCreate(Bundle savedInstanceState){
        mMapView.onCreate(savedInstanceState);
    }

    public void onDestroy(){
        // Only a started client is destroyed here; deactivate also stops and destroys the client
        // when the map turns the location layer off.
        if(mlocationClient!=null && mlocationClient.isStarted()){
            mlocationClient.onDestroy();
        }
        mMapView.onDestroy();
    }


    public void onResume(){
        mMapView.onResume();
    }

    public void onPause(){
        mMapView.onPause();
    }

    public void onSaveInstanceState(Bundle outState){
        mMapView.onSaveInstanceState(outState);
    }


    /**
     * 地图移动到某个点
     */
    public void moveTo(LatLng latlng,boolean showMarker) {
        // A null point or map means nothing is drawn and the camera stays put.
        if(aMap==null || latlng==null ) return;

        // Each call with showMarker adds another draggable marker; earlier markers are not
        // removed.
        if(showMarker){
            MarkerOptions markerOptions = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_local))
                    .position(latlng)
                    .draggable(true);

            Marker marker = aMap.addMarker(markerOptions);
            // Raised above other markers such as locationMarker.
            marker.setToTop();
        }

        // Jumps without animation and resets the zoom to mapZoomRatio (16), whatever zoom the user
        // had.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, mapZoomRatio));
    }
    public void moveTo(LatLng latlng) {
        moveTo(latlng,false);
    }

    public void moveTo(double latitude,double longitude) {
        moveTo(new LatLng(latitude, longitude));
    }

    /**
     * 添加一个标志
     */

    public void addMark(MarkBean markBean) {
        if(markBean == null) return;
        // Both the sheet's navigation and getSendMessage read sendMarkBean, so until addMark runs
        // they see the default empty bean.
        sendMarkBean = markBean;
        moveTo(new LatLng(markBean.latitude, markBean.longitude),true);
        // A null title or address leaves the previous text in place rather than clearing it.
        if(sendMarkBean.title!=null){
            tvTitle.setText(sendMarkBean.title);
        }

        if(sendMarkBean.address!=null){
            tvAddress.setText(sendMarkBean.address);
        }
    }


    @Override
    public void onLocationChanged(AMapLocation location) {
        // Fixes are ignored unless the map has activated this source, that is, unless mListener is
        // set.
        if (mListener!= null&&location != null) {
            if (location != null
                    && location.getErrorCode() == 0) {
                fixPositionLatLng = new LatLng(location.getLatitude(),location.getLongitude());
                fixPositionAccuracy = location.getAccuracy();

                fixPositionCounty = location.getCountry();
                fixPositionProvince = location.getProvince();
                fixPositionCity = location.getCity();
                fixPositionDistrict = location.getDistrict();
                fixPositionStreet = location.getStreet();
                fixPositionStreetNum = location.getStreetNum();
                fixPositionAdCode = location.getAdCode();
                // The GPS marker is created once, on the first fix, and anchored at its center so
                // the icon sits on the coordinate.
                if (locationMarker == null) {
                    locationMarker = aMap.addMarker(new MarkerOptions()
                            .position(fixPositionLatLng)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gps))
                            .anchor(0.5f, 0.5f));
                }

                // Order matters: drawCircleMark compares the new fix with locationMarker's
                // position, which startChangeLocation then updates. Swapping them would make every
                // later fix look unchanged and keep the old circle.
                drawCircleMark(fixPositionLatLng.latitude,fixPositionLatLng.longitude);
                startChangeLocation(fixPositionLatLng);
            } else {
                String errText = "定位失败," + location.getErrorCode()+ ": " + location.getErrorInfo();
                Log.e("AmapErr",errText);
            }
        }
    }



    private void drawCircleMark(double latitude,double longitude){
        if(circle != null){
            // locationMarker is non-null here because a circle is only drawn after the marker
            // exists.
            double nowLatitude = locationMarker.getPosition().latitude;
            double nowLongitude = locationMarker.getPosition().longitude;

            // Exact double comparison: with the marker at 30.0,120.0 and a fix at 30.0,120.0001,
            // the old circle is removed and a new one drawn, while an identical fix returns and
            // keeps it.
            if(nowLatitude != latitude || nowLongitude != longitude){
                circle.remove();
            }else{
                return;
            }
        }

        // Translucent fill (alpha 200 of 255), radius 70 and zero stroke width, so only the filled
        // area shows.
        circleOptions = new CircleOptions()
                .center(new LatLng(latitude, longitude))
                .radius(70)
                .fillColor(Color.argb(200, 123, 248, 216))
                .strokeWidth(00);
        circle = aMap.addCircle(circleOptions);
    }


    /**
     * Registered in fixPositionFunction, but camera moves trigger no action.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
    }



    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationClient mLocationClient;

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // Called by the map once the location layer is enabled; the listener is stored even when a
        // client already exists.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(mContext);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mLocationOption.setInterval(2000);//只对设置为定时定位有效
            // Options are applied before startLocation, so the first request already uses high
            // accuracy and the 2000 ms interval.
            mlocationClient.setLocationOption(mLocationOption);
            // 启动定位
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // Clearing mListener first turns any late fix into a no-op in onLocationChanged.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        // Nulling the client lets the next activate build and start a new one.
        mlocationClient = null;
    }


    /**
     * Own GPS marker created on the first fix; drawCircleMark and both move methods read its
     * position.
     */
    Marker locationMarker;
    Projection projection;
    private void startMoveLocationAndMap(LatLng latLng) {
        //地图移动
        if(latLng == null) return;
        // The projection is fetched once and kept for later calls.
        if (projection == null) {
            projection = aMap.getProjection();
        }
        // Places the marker by screen pixels at the spot where it currently appears before the
        // camera animates; setPosition below then gives it the target coordinate.
        if (locationMarker != null && projection != null) {
            LatLng markerLocation = locationMarker.getPosition();
            Point screenPosition = aMap.getProjection().toScreenLocation(markerLocation);
            locationMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        }
        // changeLatLng moves only the center and keeps the user's current zoom, unlike moveTo.
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(latLng));

        if (locationMarker != null) {
            locationMarker.setPosition(latLng);
        }
    }

    //定位小蓝点
    private void startChangeLocation(LatLng latLng) {

        // Does nothing before the marker exists, and repositions it only when the coordinate
        // differs by LatLng equality.
        if(locationMarker!=null){
            LatLng lastLocation = locationMarker.getPosition();
            if(lastLocation == null || !lastLocation.equals(latLng)) {
                locationMarker.setPosition(latLng);
            }
        }
    }

    /****
     * 地图跳转
     * * */
    //点击事件交由切面处理，实际逻辑在onClickBody中
    @Override
    public void onClick(View v) {
        // The body does not run here: a JoinPoint and a closure holding this, v and the point go
        // to AspectHookManager's around-advice, and onClickBody runs only when that advice
        // proceeds through OnClickClosure.
        try {
            JoinPoint point = Factory.makeJP(ON_CLICK_PART, this, this, v);
            AspectHookManager.aspectOf().onClickLitener(new OnClickClosure(new Object[]{this, v, point}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // sneakyThrow rethrows the original Throwable unchanged; the throw keyword only
            // satisfies the compiler, since the call never returns.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Static, with the map passed explicitly, because OnClickClosure calls it with the unpacked
     * state array.
     */
    static final void onClickBody(PeldetorDetailMap map, View v, JoinPoint point) {
        // Views are matched by reference to the two listeners set in init; any other view only
        // reaches the tracking call.
        if(v == map.ivFixPositionDetail) {
            // Recenters on the last fix; a null fix makes startMoveLocationAndMap return at once.
            map.startMoveLocationAndMap(map.fixPositionLatLng);

        }else if(v==map.tvGoThirdAPP){
            // The sheet order sets the positions onSheetItemClickBody uses: the first option added
            // is 0 and opens AMap, the second is 1 and opens Baidu.
            PeldetorBottomDialog peldetorBottomDialog = new PeldetorBottomDialog.Builder(map.mContext).addSheet(map.mContext.getString(R.string.gaode))
                    .addSheet(map.mContext.getString(R.string.baidu))
                    .addSheetColor(R.string.cancel, R.color.color_8D8D8D)
                    .setShadow(true).create();
            peldetorBottomDialog.show();
            // The lambda captures this dialog instance so a later choice can dismiss the right
            // sheet; the choice is routed through onSheetItemClick rather than handled here.
            peldetorBottomDialog.setOnItemClickListener((position, text, view) -> map.onSheetItemClick(peldetorBottomDialog, position, text, view));
        }
        // Reported for every click, after either branch has run.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //底部弹框选项点击交由切面处理，实际逻辑在onSheetItemClickBody中
    private void onSheetItemClick(PeldetorBottomDialog dialog, int position, String text, View view) {
        // Same pattern as onClick: the position is boxed with Conversions for the argument arrays,
        // and OnLambdaClickClosure unboxes it before calling onSheetItemClickBody.
        try {
            JoinPoint point = Factory.makeJP(ON_SHEET_ITEM_CLICK_PART, this, this,
                    new Object[]{dialog, Conversions.intObject(position), text, view});
            AspectHookManager.aspectOf().onLambdaClickLitener(new OnLambdaClickClosure(
                    new Object[]{this, dialog, Conversions.intObject(position), text, view, point}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void onSheetItemClickBody(PeldetorDetailMap map, PeldetorBottomDialog dialog, int position, String text, View view, JoinPoint point) {
        // Positions above 2 only close the sheet.
        if(position>2){
            dialog.dismiss();
            return;
        }
        // 0 maps to the AMap package and 1 to Baidu; 2 gives an empty name, so nothing opens and
        // the sheet stays as it is.
        String packageName = position==0?"com.autonavi.minimap":(position==1?"com.baidu.BaiduMap":"");

        if(!packageName.isEmpty()){
            // Navigates to the destination stored by addMark, not to the device position.
            map.openMapToDaoHan(packageName, new LatLng(map.sendMarkBean.latitude, map.sendMarkBean.longitude),map.sendMarkBean.address);
        }
    }

    //利用第三方应用进行导航的
    private void openMapToDaoHan(String name, LatLng latLng,String address){
        // Set to the not-installed message before startActivity, so a failure to start the other
        // app shows it as a toast; an unknown name leaves it empty and does nothing.
        String notInstallApp = "";
        try {
            if ("com.baidu.BaiduMap".equals(name)) {//百度地图
                notInstallApp = getContext().getString(R.string.not_install_app);
                Intent intent = new Intent();
                // The GCJ-02 point is converted because the Baidu URI declares coord_type=bd09ll;
                // the AMap branch passes the coordinates unchanged.
                double[] endPoint_bd = gcj02_To_Bd09(latLng.latitude, latLng.longitude);
                intent.setData(Uri.parse("baidumap://map/direction?destination=latlng:" +
                        endPoint_bd[0] + "," + endPoint_bd[1] +
                        "|name: "+Uri.encode(address)+" &coord_type=bd09ll&mode=driving"));

                // No package is set, so any app handling the baidumap scheme may receive the
                // intent.
                mContext.startActivity(intent);
            } else if ("com.autonavi.minimap".equals(name)) {//高德地图
                notInstallApp = getContext().getString(R.string.not_install_app);
                String uriString = "amapuri://route/plan?sourceApplication=demoapp&dlat=" +latLng.latitude + "&dlon=" + latLng.longitude +  "&dname="+Uri.encode(address)+"&dev=0&t=0";

                Intent intent = new Intent("android.intent.action.VIEW",  android.net.Uri.parse(uriString));
                // Restricting the package makes the intent fail, rather than reach another app,
                // when AMap is not installed.
                intent.setPackage("com.autonavi.minimap");
                mContext.startActivity(intent);
            }

        }catch (Exception e){
            ToastUtils.showToast(notInstallApp);
        }
    }

    /**
     * 坐标转换方法与定义参数
     */

    public static double x_pi = 3.14159265358979324*3000/180.0;


    //高德转百度
    public static double[] gcj02_To_Bd09(double gg_lat, double gg_lon){
        // Treats (lon, lat) as a point, takes its radius z and angle theta, nudges both by small
        // sin and cos terms, then shifts by 0.0065 longitude and 0.006 latitude. For input 0,0, z
        // is 0, so the result is {0.006, 0.0065}.
        double bd_lat;
        double bd_lon;
        double x = gg_lon, y = gg_lat;
        double z =Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        bd_lon = z * Math.cos(theta) + 0.0065;
        bd_lat = z * Math.sin(theta) + 0.006;

        // Returned as latitude, then longitude, the order the Baidu URI writes after latlng:.
        return new double[]{bd_lat,bd_lon};


    }

    /**
     * Passes the current destination and an empty message to the listener at once; before addMark
     * this is the default empty MarkBean.
     */
    public void getSendMessage(PeldetorMap.SendMessageListener sendMessageListener){
        sendMessageListener.message(sendMarkBean,"");
    }

    //将受检异常原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T lets a checked exception escape without being declared or wrapped; the
        // cast is erased, so nothing is checked at runtime.
        throw (T) thrown;
    }
}
