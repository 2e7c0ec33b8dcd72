/*
 * Shows the current weather and a forecast list for the city in HLApplication.city. initView binds
 * the header views and the forecast container, and setListener makes the back arrow finish the
 * screen. initData starts two asynchronous searches, one live and one forecast, each with its own
 * listener. The live listener fills city, weather and temperature, and the forecast listener
 * inflates one row per day into weather_list.
 */
package com.example.huilin.shouye;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.weather.LocalDayWeatherForecast;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.example.estewardslib.base.BaseActivity;
import com.example.huilin.HLApplication;
import com.zensavan.huilin.R;

import java.util.List;

/**
 * 天气类
 * */
public class WeatherActivity extends BaseActivity {
	/**
	 * 返回
	 * */
	private ImageView iv_back_left;
	/**
	 * 城市
	 * */
	private TextView mLocationTextView;
	/**
	 * 天气
	 * */
	private TextView mWeatherTextView;
	/**
	 *温度
	 * */
	private TextView mWeatherTemperatureTextView;
	/**
	 *天气预报
	 * */
	private LinearLayout weather_list;

	@Override
	protected void initView() {
		iv_back_left = (ImageView) findViewById(R.id.iv_back_left);
		
		mLocationTextView = (TextView) findViewById(R.id.city);
		mWeatherTextView = (TextView) findViewById(R.id.weather);
		mWeatherTemperatureTextView = (TextView) findViewById(R.id.temperature);
		
		weather_list = (LinearLayout) findViewById(R.id.weather_list);
		
	}

	@Override
	protected int getLayoutId() {
		return R.layout.weather_activity;
	}

	@Override
	protected void setListener() {
		iv_back_left.setOnClickListener(new View.OnClickListener() {  //返回事件
			@Override
			public void onClick(View v) {
                WeatherActivity.this.finish();
            }
        });
	}

	@Override
	protected void initData() {
		
		 /**
		 *   实例化天气预报对象
		 *    第一个参数表示上下文对象
		 */
		WeatherSearch weathersearchliveresult = new WeatherSearch(this);    //实时天气
		WeatherSearchQuery mquery = new WeatherSearchQuery(HLApplication.city,    //要检索查询天气的城市
				WeatherSearchQuery.WEATHER_TYPE_LIVE); //天气查询条件：实时天气
		weathersearchliveresult.setQuery(mquery);  //设置查询参数
		weathersearchliveresult.searchWeatherAsyn(); //异步搜索
		
		 WeatherSearch weathersearchforecastresult = new WeatherSearch(this);  //未来天气预测
		 WeatherSearchQuery mforecastquery = new WeatherSearchQuery(HLApplication.city,
		 WeatherSearchQuery.WEATHER_TYPE_FORECAST);  //天气查询条件：天气预报
		 weathersearchforecastresult.setQuery(mforecastquery);
		 weathersearchforecastresult.searchWeatherAsyn(); //异步搜索
		
		/**实时天气监听*/
		weathersearchliveresult.setOnWeatherSearchListener(new WeatherSearch.OnWeatherSearchListener() {
			
			@Override
			public void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode) {
				// A null result or a missing live part leaves the header untouched.
				if (result == null || result.getLiveResult() == null) {
					return;
				}
				mLocationTextView.setText(result.getLiveResult().getCity());   //获取实时天气城市
				mWeatherTextView.setText(result.getLiveResult().getWeather()); //获取实时天气 
				mWeatherTemperatureTextView.setText(result.getLiveResult().getTemperature()+"℃"); //实时天气温度
			}
			
			@Override
			public void onWeatherForecastSearched(LocalWeatherForecastResult result, int rCode) {
			}
		});

		weathersearchforecastresult.setOnWeatherSearchListener(new WeatherSearch.OnWeatherSearchListener() {

			@Override
			public void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode) {

			}

			@Override
			public void onWeatherForecastSearched(LocalWeatherForecastResult result, int rCode) {
				// Any missing level of the forecast result skips the list entirely.
				if (result == null || result.getForecastResult() == null
						|| result.getForecastResult().getWeatherForecast() == null) {
					return;
				}
				result.getWeatherForecastQuery();
				List<LocalDayWeatherForecast> wfList = result.getForecastResult().getWeatherForecast();   //获取预报天气集合
				// Rows are appended and never removed, so each callback adds to whatever
				// weather_list already holds.
				for (LocalDayWeatherForecast w : wfList) {
                    View view = LayoutInflater.from(WeatherActivity.this).inflate(R.layout.weather_item, null);
					TextView night_weather =  (TextView) view.findViewById(R.id.night_weather);
					TextView night_week =  (TextView) view.findViewById(R.id.night_week);
					TextView night_temperature =  (TextView) view.findViewById(R.id.night_temperature);
					TextView night_windPower =  (TextView) view.findViewById(R.id.night_windPower);
					// Week falls back to 0 when absent, which setWeekChinese turns into an empty
					// label; a non-numeric value makes parseInt throw.
					int weekInt = 0;
					if(w.getWeek() != null){
						weekInt = Integer.parseInt(w.getWeek());
					}
					night_week.setText(setWeekChinese(weekInt)+"  ("+w.getDate()+")");    //日期
					night_weather.setText(w.getDayWeather());  //白天天气
					// Shows the night temperature as the low and the day temperature as the high,
					// e.g. 12℃ ~ 20℃.
					night_temperature.setText(w.getNightTemp() + "℃ ~ "+w.getDayTemp()+"℃ ");  //温度范围
					night_windPower.setText("风力 "+w.getDayWindPower()+"级");  //风力
					weather_list.addView(view);
				}
			}
		});
	}

	/**
	 * Maps 1 to 7 onto the names for Monday through Sunday; any other value, including 0, returns
	 * an empty string.
	 */
	public String setWeekChinese(int week){
		String chinaWeek = "";
		switch (week) {
		case 1:chinaWeek = "星期一";
			break;
		case 2:chinaWeek = "星期二";
			break;
		case 3:chinaWeek = "星期三";
			break;
		case 4:chinaWeek = "星期四";
			break;
		case 5:chinaWeek = "星期五";
			break;
		case 6:chinaWeek = "星期六";
			break;
		case 7:chinaWeek = "星期天";
			break;
		default:
			break;
		}
		return chinaWeek;
	}
}
