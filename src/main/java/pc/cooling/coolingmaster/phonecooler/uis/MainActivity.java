/*
 * Shows the device's temperature, CPU and RAM use as animated text, locked progress bars and a
 * line chart of recent temperatures, and opens the scan screen when the fan is tapped. onCreate
 * must build the temperature list, the AppScanner and the timer before the view setup, because
 * initViews and the timer task both read them. The Timer then reads fresh values every 1500 ms on
 * its own thread, appends the temperature to the shared list, rebuilds the chart data and posts
 * the view updates to the UI thread. onDestroy cancels the timer and unregisters the battery
 * receiver.
 */
package pc.cooling.coolingmaster.phonecooler.uis;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.android.gms.ads.MobileAds;
import com.skyfishjy.library.RippleBackground;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pc.cooling.coolingmaster.phonecooler.R;
import pc.cooling.coolingmaster.phonecooler.models.CountAnimation;
import pc.cooling.coolingmaster.phonecooler.utils.AppScanner;
import pc.cooling.coolingmaster.phonecooler.utils.SystemMonitor;
import pt.content.library.common.AppStatus;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.txtTemperature)
    TextView txtTemperature;
    @BindView(R.id.txtCPU)
    TextView txtCPU;
    @BindView(R.id.txtRam)
    TextView txtRam;
    @BindView(R.id.progCPU)
    SeekBar progCPU;
    @BindView(R.id.chart)
    CombinedChart chart;
    @BindView(R.id.progRam)
    SeekBar progRam;
    @BindView(R.id.ripplebg)
    RippleBackground rippleBackground;
    @BindView(R.id.imgFan)
    ImageView imgFan;

    private Timer refreshTimer;

    @BindView(R.id.linearLayoutAds)
    LinearLayout linearLayoutAds;

    private DecimalFormat formatter;

    /**
     * Shared by initViews and the Timer thread. It holds at most seven readings, oldest first, and
     * feeds createChartData.
     */
    private List<Float> temperatures;

    pt.content.library.ads.AdManager adManager = new pt.content.library.ads.AdManager();

    private XAxis xAxis;

    // Keeps only the latest 7 readings for the chart
    private void addTemperature(float f) {
        // Once the list is full, the oldest reading at index 0 is dropped first, so after eight
        // readings the list holds the second through the eighth.
        if (temperatures.size() >= 7)
            temperatures.remove(0);
        temperatures.add(f);
    }

    private BroadcastReceiver batteryReceiver;

    private AppScanner coolingHelper;

    /**
     * Animates the bar's progress up to the given value over 2000 ms, setting the progress on each
     * frame.
     */
    private void animateProgress(final SeekBar seekBar, int to) {
        ValueAnimator animator = ValueAnimator.ofInt(to);
        animator.setDuration(2000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                seekBar.setProgress(value);
            }
        });
        animator.start();
    }

    private void animateText(TextView textView, float to, String suffix, boolean integerOnly) {
        // Counts up from 0 to the target over 2000 ms, the same duration as the progress bar
        // animation.
        CountAnimation countAnimation = new CountAnimation(textView, 0, to, suffix, 2000, integerOnly);
        textView.startAnimation(countAnimation);
    }

    /**
     * Sets the chart up as a static, non-interactive view that shows labels only on the right
     * axis, then draws the readings gathered so far. It stores the X axis in xAxis, which the
     * refresh task needs before it can update the chart.
     */
    private void initChart() {
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.getAxisLeft().setEnabled(false);
        chart.setBackgroundColor(Color.TRANSPARENT);
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);
        chart.setHovered(false);
        chart.setHighlightFullBarEnabled(false);
        chart.setPinchZoom(false);
        chart.setSelected(false);
        chart.setScaleEnabled(false);
        chart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR,
                CombinedChart.DrawOrder.BUBBLE,
                CombinedChart.DrawOrder.CANDLE,
                CombinedChart.DrawOrder.LINE,
                CombinedChart.DrawOrder.SCATTER
        });
        YAxis axisRight = chart.getAxisRight();
        axisRight.setDrawGridLines(false);
        axisRight.setDrawAxisLine(false);
        axisRight.setLabelCount(6, true);
        axisRight.setTextColor(Color.WHITE);
        xAxis = chart.getXAxis();
        xAxis.setEnabled(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTH_SIDED);
        // The axis starts at 0, so the first point, placed at x 0.5, sits half a step in from the
        // left edge.
        xAxis.setAxisMinimum(0f);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setCenterAxisLabels(true);
        xAxis.setGranularity(1.f);
        CombinedData data = new CombinedData();
        data.setData(createChartData());
        chart.setData(data);
        chart.invalidate();
    }

    private void initViews() {
        // Takes the first reading right away, so the chart built in initChart already has one
        // point.
        float temperature = coolingHelper.getCoolingTemperature(15);
        animateText(txtTemperature, temperature, " ℃", false);
        addTemperature(temperature);
        // Usage is scaled to a percentage; the later cast truncates it, so 42.7 sets the bar to
        // 42.
        final float cpu = SystemMonitor.getCpuUsage() * 100;
        animateText(txtCPU, cpu, "% CPU", false);
        animateProgress(progCPU, (int) (cpu));
        final float ram = SystemMonitor.getRamUsage(this) * 100;
        animateText(txtRam, ram, "% RAM", false);
        animateProgress(progRam, (int) ram);
        // Returning true consumes every touch, so the bars display values but cannot be dragged.
        progCPU.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        progRam.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        progCPU.getProgressDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
        progRam.getProgressDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Registering for ACTION_BATTERY_CHANGED returns the current sticky battery intent, which
     * onCreate hands to AppScanner. The receiver must be unregistered in onDestroy.
     */
    private Intent registerBatteryReceiver() {
        batteryReceiver = new BatteryReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        return registerReceiver(batteryReceiver, filter);
    }

    private void setupViews() {
        rippleBackground.startRippleAnimation();
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_fan);
        imgFan.startAnimation(animation);
        imgFan.setOnClickListener(this);
        findViewById(R.id.policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new PolicyDialog().create(MainActivity.this).show();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onBackPressed() {
        // Back leaves the screen only when AppStatus.canExit allows it; otherwise the press is
        // consumed here.
        if (AppStatus.canExit(this)) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the fan plays the ripple zoom, then opens the scan screen with a
            // right-to-left slide.
            case R.id.imgFan:
                animateRipple();
                startActivity(new Intent(this, ScanningActivity.class));
                overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
                break;
        }
    }

    private class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobileAds.initialize(getApplicationContext(), adManager.getAppId(getApplicationContext()));
        temperatures = new ArrayList<>();
        formatter = new DecimalFormat("0.0");
        // The sticky battery intent from registration is passed in, so the receiver is registered
        // before the first temperature is read.
        coolingHelper = new AppScanner(this, registerBatteryReceiver());
        refreshTimer = new Timer();
        // Runs first after 1500 ms and then every 1500 ms, on the Timer's background thread.
        refreshTimer.schedule(refreshTask, 1500, 1500);
        setupViews();
        // initViews runs before initChart, so the first reading is already in the list when the
        // chart data is built.
        initViews();
        initChart();
        adManager.loadBanner(getApplicationContext(), linearLayoutAds, "banner_main", null);
        AppStatus.update(getApplicationContext());
        pt.content.library.launch.LaunchHelper.init(this);
    }


    @Override
    protected void onDestroy() {
        adManager.destroy();
        // Cancelling stops later runs, so the task no longer posts updates to the views of a
        // destroyed activity.
        refreshTimer.purge();
        refreshTimer.cancel();
        unregisterReceiver(batteryReceiver);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppStatus.update(this);
    }

    private void animateRipple() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        rippleBackground.startAnimation(animation);
    }

    /**
     * Builds one red cubic line from the stored readings, placing reading i at x = i + 0.5; seven
     * readings span x 0.5 to 6.5.
     */
    private LineData createChartData() {
        LineData lineData = new LineData();
        ArrayList<Entry> list = new ArrayList<>();
        int size = temperatures.size();
        for (int i = 0; i < size; i++) {
            list.add(new Entry(i + 0.5f, temperatures.get(i)));
        }
        LineDataSet dataSet = new LineDataSet(list, null);
        dataSet.setColor(Color.RED);
        dataSet.setLineWidth(2.5f);
        dataSet.setCircleColor(Color.RED);
        dataSet.setCircleRadius(5f);
        dataSet.setCircleHoleColor(Color.RED);
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        dataSet.setDrawValues(false);
        // Tied to the left axis, whose range the refresh task sets even though that axis is
        // hidden.
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        lineData.addDataSet(dataSet);
        return lineData;
    }

    /**
     * Readings and chart data are built on the Timer thread. Chart, text and progress changes are
     * posted through runOnUiThread, because views may only be touched on the UI thread.
     */
    private TimerTask refreshTask = new TimerTask() {
        @Override
        public void run() {
            final float cpu = SystemMonitor.getCpuUsage() * 100;
            final float ram = SystemMonitor.getRamUsage(MainActivity.this) * 100;
            final float temperature = coolingHelper.getCoolingTemperature(15);
            // Appending here keeps the chart rolling: once seven readings are stored, each tick
            // drops the oldest.
            addTemperature(temperature);
            final CombinedData data = new CombinedData();
            data.setData(createChartData());
            // xAxis is set only in initChart. Until then a tick still records its reading but
            // skips all view updates.
            if (xAxis != null && chart != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Pads the axes around the data: with x up to 6.5 the X axis ends at 6.75,
                        // and with temperatures from 30 to 34 the left axis spans 29.5 to 34.5.
                        xAxis.setAxisMaximum(data.getXMax() + 0.25f);
                        chart.getAxisLeft().setAxisMaximum(data.getYMax() + 0.5f);
                        chart.getAxisLeft().setAxisMinimum(data.getYMin() - 0.5f);
                        chart.setData(data);
                        txtCPU.setText(formatter.format(cpu) + "% CPU");
                        txtRam.setText(formatter.format(ram) + "% RAM");
                        // Unlike CPU and RAM, the temperature is shown in the float's own string
                        // form rather than through the one-decimal formatter.
                        txtTemperature.setText(temperature + " ℃");
                        progCPU.setProgress((int) cpu);
                        progRam.setProgress((int) ram);
                        chart.invalidate();
                    }
                });
            }
        }
    };
}
