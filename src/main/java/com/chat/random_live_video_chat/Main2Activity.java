/*
 * Runs the main screen: a live camera preview, a start button that leads to LoginActivity (through
 * an interstitial ad when one is loaded), a banner ad, and a grid of promoted apps fetched from a
 * remote ad service. onCreate queues background tasks. Each posts this app's package name, parses
 * the JSON reply into AdItem lists and then calls showAdGrid on the UI thread, which builds the
 * grid at most once from firstAds. Tapping a grid cell reports the click in the background and
 * opens that app's store page. A first-launch flag in SharedPreferences gates a one-time
 * download-count report, and an ACTION_CLOSE broadcast finishes the activity.
 */
package com.chat.random_live_video_chat;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.triumph.randomvideochat.activities.LoginActivity;
import com.wonderkiln.camerakit.CameraView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivitySetup;
import unnamed.AdConfig;
import unnamed.AdViewHolder;
import unnamed.ItemClickSupport;

public class Main2Activity extends AppCompatActivity {

    ImageView startButton;
    CameraView cameraView;
    /**
     * SharedPreferences key for the first-launch flag that isInstallRecorded reads and sets; the
     * preferences file is named after the package.
     */
    private static String firstRunPrefKey = "install_pref_infius";
    RecyclerView adsRecycler;

    /**
     * Checked by ExitAdListener when the interstitial closes; the start button sets it to 0, the
     * value that lets a closed ad continue to LoginActivity.
     */
    int pendingAction;
    private CloseReceiver closeReceiver;
    /**
     * Only fetchFirstAds writes this field (the other fetchers declare a local of the same name),
     * and showAdGrid requires it to be 1 before building the grid.
     */
    int successFlag = 0;
    /**
     * Holds the raw reply body of the most recent download-count or click-report POST, which is
     * then logged.
     */
    String lastResponse = "";

    /**
     * Filled on background threads by the three fetchers; of the three lists, only firstAds feeds
     * the grid, its adapter and its click handler.
     */
    ArrayList<AdItem> firstAds = new ArrayList<AdItem>();
    ArrayList<AdItem> secondAds = new ArrayList<AdItem>();
    ArrayList<AdItem> allAds = new ArrayList<AdItem>();


    private Context context;
    private boolean active = true;
    /**
     * Gets an ad unit and a load request only when AdConfig.adsEnabled; otherwise isLoaded stays
     * false and the start button navigates directly.
     */
    private InterstitialAd interstitialManager;

    /**
     * Order matters: the layout must be set before any findViewById, and context must be assigned
     * before isInstallRecorded and the fetch tasks use it.
     */
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        ActivitySetup setup = ActivitySetup.with(this);
        setup.apply();

        setContentView(R.layout.activity_main2);
        context = Main2Activity.this;

        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);

        // The banner loads at once with a plain request, whether or not AdConfig.adsEnabled is
        // set.
        bannerAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);


        interstitialManager = new InterstitialAd(this);
        // Any failure while configuring or loading the interstitial is swallowed, leaving it
        // unloaded so the start button falls back to direct navigation.
        if(AdConfig.adsEnabled) {
            try {
            interstitialManager.setAdUnitId(getResources().getString(R.string.ab_interstitial_unit_id));
            interstitialManager.setAdListener(new ExitAdListener());
            loadInterstitialAd();
            }catch (final Exception e){

            }
        }



        startButton = (ImageView)findViewById(R.id.startLogo);
        cameraView = (CameraView)findViewById(R.id.camera);

        // With a loaded interstitial the tap only shows the ad, and navigation happens later in
        // ExitAdListener.onAdClosed; without one, the camera is stopped before LoginActivity
        // starts.
        startButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pendingAction=0;
                if (interstitialManager.isLoaded()) {
                    interstitialManager.show();
                } else {
                    cameraView.stop();
                    Intent iActivity2 = new Intent(Main2Activity.this, LoginActivity.class);
                    startActivity(iActivity2);
                }
            }
        });



        // Lets another screen close this one by broadcasting ACTION_CLOSE; onDestroy unregisters
        // it, so registration belongs in onCreate to keep the pair balanced.
        IntentFilter intentFilter = new IntentFilter("ACTION_CLOSE");
        closeReceiver = new CloseReceiver();
        registerReceiver(closeReceiver, intentFilter);


        // isInstallRecorded returns false only while the flag is unset and sets it in the same
        // call, so the download count is posted once until the app's preferences are cleared.
        if(!isInstallRecorded()) {
            new DownloadCountTask().execute();
        }

        // AsyncTask.execute queues these on one shared serial executor, so they run one after
        // another. Each ends by calling showAdGrid. Only the first fetch can supply the
        // successFlag and firstAds the grid needs, so the later calls add nothing once adsRecycler
        // is set, and cannot succeed where the first fetch failed.
        new LoadFirstAdsTask().execute();
        new LoadSecondAdsTask().execute();
        new LoadAllAdsTask().execute();

        ItemClickSupport.Setup.init(context);

    }

    private AdView bannerAdView;

    /**
     * ExitAdListener calls this again after every close, so a fresh ad can be ready for the next
     * tap.
     */
    private void loadInterstitialAd() {
        interstitialManager.loadAd(new AdRequest.Builder().
                addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build());
    }

    /**
     * Record for one promoted app. The static setters store the very ArrayList the activity fills,
     * not a copy, so items the fetchers add later are visible through the static lists too.
     */
    public static class AdItem{
        public static ArrayList<AdItem> firstApps=new ArrayList<AdItem>();
        public static  ArrayList<AdItem> allApps=new ArrayList<AdItem>();
        public static ArrayList<AdItem> secondApps=new ArrayList<AdItem>();

        /**
         * Each field stays the empty string until a fetcher copies in app_name, package_name and
         * app_icon.
         */
        String name = "";
        String packageName = "";
        String iconUrl = "";

        public static void setAllApps(ArrayList<AdItem> ap){
            allApps=ap;
        }
        public static void setFirstApps(ArrayList<AdItem> ap){
            firstApps=ap;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public static void setSecondApps(ArrayList<AdItem> ap){

            secondApps=ap;
        }





    }


    /**
     * Blocking POST with the form field packagename, expecting JSON such as
     * {"success":1,"data":[{"app_name":..,"package_name":..,"app_icon":..}]}. Network, protocol
     * and JSON errors are dropped silently. Entries parsed before a bad one stay in allAds, so a
     * reply whose third entry lacks app_icon leaves two items.
     */
    private void fetchAllAds() {

        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost("http://adservice.example/prank_adservice/getalladsnew.php");

        try {

            List<NameValuePair> params = new ArrayList<NameValuePair>(11);
            params.add(new BasicNameValuePair("packagename", context.getPackageName()));

            httpPost.setEntity(new UrlEncodedFormEntity(params));

            HttpResponse httpResponse = httpClient.execute(httpPost);
            String ServerResponse = EntityUtils.toString(httpResponse.getEntity());
            Log.i("Response : ", "" + ServerResponse);

            JSONObject jsonObject = new JSONObject(ServerResponse);
            // Because this is a local, the field that showAdGrid checks is untouched here; any
            // value other than 1 leaves allAds as it was.
            int successFlag = jsonObject.getInt("success");

            if (successFlag == 1) {
                JSONArray array = jsonObject.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObj = array.getJSONObject(i);
                    String name = jsonObj.getString("app_name");
                    String packageName = jsonObj.getString("package_name");
                    String iconUrl = jsonObj.getString("app_icon");

                    AdItem item = new AdItem();
                    item.setName(name);
                    item.setPackageName(packageName);
                    item.setIconUrl(iconUrl);
                    allAds.add(item);
                    AdItem.setAllApps(allAds);


                }
            }
        } catch (ClientProtocolException e) {
        } catch (IOException | JSONException e) {
        }

    }
    /**
     * Back asks for confirmation instead of closing; only the dialog's Yes button finishes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        AlertDialog diaBox = AskOption();
        diaBox.show();

    }




    /**
     * The camera preview runs only while the activity is in the foreground: it is started here and
     * stopped in onPause.
     */
    @Override protected void onResume() {
        super.onResume();
        cameraView.start();
    }

    @Override protected void onPause() {
        // Stopped before super.onPause so the camera is released while the activity is still fully
        // paused-in-progress.
        cameraView.stop();
        super.onPause();
    }

    @Override protected void onDestroy() {
        // Matches registerReceiver in onCreate; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(closeReceiver);
        super.onDestroy();
    }

    /**
     * As an inner class, its finish() acts on the enclosing activity; the action check ignores any
     * other intent delivered to it.
     */
    class CloseReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("FirstReceiver", "FirstReceiver");
            if(intent.getAction().equals("ACTION_CLOSE")){
                finish();
            }
        }
    }




    /**
     * Same request and parsing as fetchAllAds, but it fills firstAds and stores the success value
     * in the field that gates showAdGrid. A reply with success 0 sets the field to 0 and adds
     * nothing.
     */
    private void fetchFirstAds() {

        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost("http://adservice.example/prank_adservice/get12adsnew.php");

        try {

            List<NameValuePair> params = new ArrayList<NameValuePair>(3);
            params.add(new BasicNameValuePair("packagename", context.getPackageName()));

            httpPost.setEntity(new UrlEncodedFormEntity(params));

            HttpResponse httpResponse = httpClient.execute(httpPost);
            String ServerResponse = EntityUtils.toString(httpResponse.getEntity());
            Log.i("Response : ", "" + ServerResponse);

            JSONObject jsonObject = new JSONObject(ServerResponse);
            successFlag = jsonObject.getInt("success");

            if (successFlag == 1) {
                JSONArray array = jsonObject.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObj = array.getJSONObject(i);
                    String name = jsonObj.getString("app_name");
                    String packageName = jsonObj.getString("package_name");
                    String iconUrl = jsonObj.getString("app_icon");

                    AdItem item = new AdItem();
                    item.setName(name);
                    item.setPackageName(packageName);
                    item.setIconUrl(iconUrl);
                    firstAds.add(item);
                    AdItem.setFirstApps(firstAds);
                }
            }
        } catch (ClientProtocolException e) {
        } catch (IOException | JSONException e) {
        }

    }

    /**
     * Sends the same request as fetchFirstAds and appends the parsed items to secondAds; its
     * success value stays local.
     */
    private void fetchSecondAds() {

        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost("http://adservice.example/prank_adservice/get12adsnew.php");

        try {

            List<NameValuePair> params = new ArrayList<NameValuePair>(3);
            params.add(new BasicNameValuePair("packagename", context.getPackageName()));

            httpPost.setEntity(new UrlEncodedFormEntity(params));

            HttpResponse httpResponse = httpClient.execute(httpPost);
            String ServerResponse = EntityUtils.toString(httpResponse.getEntity());
            Log.i("Response : ", "" + ServerResponse);

            JSONObject jsonObject = new JSONObject(ServerResponse);
            int successFlag = jsonObject.getInt("success");

            if (successFlag == 1) {
                JSONArray array = jsonObject.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObj = array.getJSONObject(i);
                    String name = jsonObj.getString("app_name");
                    String packageName = jsonObj.getString("package_name");
                    String iconUrl = jsonObj.getString("app_icon");

                    AdItem item = new AdItem();
                    item.setName(name);
                    item.setPackageName(packageName);
                    item.setIconUrl(iconUrl);
                    secondAds.add(item);
                    AdItem.setSecondApps(secondAds);
                }
            }
        } catch (ClientProtocolException e) {
        } catch (IOException | JSONException e) {
        }

    }




    /**
     * Grid adapter that keeps the list reference it is given, so each bind reads the current
     * contents of that list; item views come from item_ad wrapped in AdViewHolder.
     */
    public class AdAdapter extends RecyclerView.Adapter {

        /**
         * Inflating against the parent with attachToRoot false gives the item the parent's layout
         * params without adding it, which RecyclerView requires.
         */
        public AdViewHolder createItemView(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ad, parent, false);

            AdViewHolder holder = new AdViewHolder(v);
            return holder;
        }

        Context ctx;
        ArrayList<AdItem> apps= new ArrayList<AdItem>();

        public AdAdapter(Context context, ArrayList<AdItem> apps) {
            this.apps = apps;
            this.ctx = context;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((AdViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }


        /**
         * Icons load asynchronously through Picasso using the activity's context field rather than
         * ctx; setTextSize(float) takes scaled pixels, so titles are 12sp.
         */
        public void bindItem(AdViewHolder holder, int pos){
            AdItem ai = apps.get(pos);
            Picasso.with(context).load(ai.getIconUrl()).into(holder.icon);
            holder.title.setText(ai.getName());
            holder.title.setTextSize(12);
        }
    }

    private void onNoAds(){

    }

    /**
     * Runs on the UI thread after each load task. It builds the grid only when none exists, the
     * first-ads fetch returned success 1 and at least one app; for example, 7 apps in the 3-column
     * grid give rows of 3, 3 and 1.
     */
    private void showAdGrid() {
        if (adsRecycler == null && successFlag == 1 && firstAds.size() > 0) {
            RelativeLayout rt = (RelativeLayout) findViewById(R.id.rl);
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the root's own layout params are dropped and addView
            // gives it the rl layout's defaults.
            View view = inflater.inflate(R.layout.grid_ads, null);
            rt.addView(view);
            adsRecycler = (RecyclerView) view.findViewById(R.id.reciclerViewId);
            adsRecycler.setHasFixedSize(true);
            // While frozen, layout requests are postponed and scroll calls are dropped.
            adsRecycler.setLayoutFrozen(true);
            GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
            layoutManager.setOrientation(GridLayoutManager.VERTICAL);
            adsRecycler.setLayoutManager(layoutManager);

            AdAdapter adapter = new AdAdapter(context, firstAds);
            adsRecycler.setAdapter(adapter);

            // Clicks index firstAds directly, which matches the cells only because the adapter
            // shows that same list.
            ItemClickSupport.on(adsRecycler).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                    openAppStore(firstAds.get(position).getName(), firstAds.get(position).getPackageName());
                }
            });
        } else{
            onNoAds();
        }
    }

    /**
     * Each loader has the same shape: doInBackground forwards to runInBackground for the blocking
     * fetch, and onPostExecute forwards to onFinished, which calls showAdGrid on the UI thread.
     */
    class LoadSecondAdsTask extends AsyncTask<Void,Void, Void>
    {

        protected Void runInBackground(Void... voids)
        {
            fetchSecondAds();
            return null;
        }

        protected void onPreExecute()
        {
            super.onPreExecute();
        } // end method onPreExecute

        // code here that should execute in UI thread
        protected void onFinished(Void result)
        {
            super.onPostExecute(result);
            showAdGrid();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            return runInBackground(voids);
        }

        @Override
        protected void onPostExecute(Void result) {
            onFinished(result);
        }
    }

    /**
     * Fills firstAds and the successFlag field, the inputs that showAdGrid checks.
     */
    class LoadFirstAdsTask extends AsyncTask<Void,Void, Void>
    {


        protected Void runInBackground(Void... voids)
        {
            fetchFirstAds();
            return null;
        }

        protected void onPreExecute()
        {
            super.onPreExecute();
        } // end method onPreExecute

        // code here that should execute in UI thread
        protected void onFinished(Void result)
        {
            super.onPostExecute(result);
            showAdGrid();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            return runInBackground(voids);
        }

        @Override
        protected void onPostExecute(Void result) {
            onFinished(result);
        }
    }

    /**
     * Fills allAds; its showAdGrid call builds nothing new once the grid exists.
     */
    class LoadAllAdsTask extends AsyncTask<Void,Void, Void>
    {


        protected Void runInBackground(Void... voids)
        {
            fetchAllAds();
            return null;
        }

        protected void onPreExecute()
        {
            super.onPreExecute();
        } // end method onPreExecute

        // code here that should execute in UI thread
        protected void onFinished(Void result)
        {
            super.onPostExecute(result);
            showAdGrid();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            return runInBackground(voids);
        }

        @Override
        protected void onPostExecute(Void result) {
            onFinished(result);
        }
    }

    /**
     * Posts the install report in the background; nothing is done with the result on the UI
     * thread.
     */
    class DownloadCountTask extends AsyncTask<Void,Void, Void>
    {


        protected Void runInBackground(Void... voids)
        {
            updateDownloadCount();
            return null;
        }

        protected void onPreExecute()
        {
            super.onPreExecute();
        } // end method onPreExecute

        // code here that should execute in UI thread
        protected void onFinished(Void result)
        {
            super.onPostExecute(result);

        }

        @Override
        protected Void doInBackground(Void... voids) {
            return runInBackground(voids);
        }

        @Override
        protected void onPostExecute(Void result) {
            onFinished(result);
        }
    }

    /**
     * Errors are ignored and the first-launch flag is already set by then, so a failed report is
     * not sent again on a later launch.
     */
    private void updateDownloadCount() {

        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost("http://adservice.example/prank_adservice/updatedownloadcount.php");

        try {

            List<NameValuePair> arrayList = new ArrayList<>();
            arrayList.add(new BasicNameValuePair("packagename", context.getPackageName()));

            httpPost.setEntity(new UrlEncodedFormEntity(arrayList));

            HttpResponse httpResponse = httpClient.execute(httpPost);
            lastResponse = EntityUtils.toString(httpResponse.getEntity());
            Log.i("Response : ", "" + lastResponse);

        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        }

    }

    // Returns whether the install was already recorded, and marks it as recorded.
    private boolean isInstallRecorded(){
        // commit writes the flag synchronously, on the UI thread, before the report task is
        // started.
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        boolean isFirst = sp.getBoolean(firstRunPrefKey, false);
        if(!isFirst){
            sp.edit().putBoolean(firstRunPrefKey, true).commit();
        }

        return isFirst;
    }

    /**
     * The click report is queued before the store opens. The market scheme is tried first, and
     * when no app handles it the web store page is opened instead; an ActivityNotFoundException
     * from that second call is not caught.
     */
    private void openAppStore(String clickedAppName, String clickedPackageName){
        new ClickReportTask().execute(clickedPackageName);
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + clickedPackageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + clickedPackageName)));
        }

    }

    /**
     * Blocking POST of frompackagename, clickedpackagename and adtype 1 to the download-count
     * endpoint; it runs on ClickReportTask's background thread.
     */
    private void reportAdClick(String clickedPackageName) {
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost("http://adservice.example/prank_adservice/updatedownloadcount.php");

        try {

            List<NameValuePair> arrayList = new ArrayList<>();
            arrayList.add(new BasicNameValuePair("frompackagename", context.getPackageName()));
            arrayList.add(new BasicNameValuePair("clickedpackagename", clickedPackageName));
            arrayList.add(new BasicNameValuePair("adtype", "1"));

            httpPost.setEntity(new UrlEncodedFormEntity(arrayList));

            HttpResponse httpResponse = httpClient.execute(httpPost);
            lastResponse = EntityUtils.toString(httpResponse.getEntity());
            Log.i("Response : ", "" + lastResponse);

        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        }
    }

    /**
     * Expects the clicked package name as its argument; only packageNames[0] is read, so executing
     * it with no argument fails in the background.
     */
    class ClickReportTask extends AsyncTask<String,Void, Void>
    {
        protected Void reportClickInBackground(String... packageNames)
        {
            reportAdClick(packageNames[0]);
            return null;
        }

        protected void onPreExecute()
        {
            super.onPreExecute();
        } // end method onPreExecute

        // code here that should execute in UI thread
        protected void onClickReported(Void result)
        {
            super.onPostExecute(result);
        }

        @Override
        protected Void doInBackground(String... strings) {
            return reportClickInBackground(strings);
        }

        @Override
        protected void onPostExecute(Void result) {
            onClickReported(result);
        }
    }

    /**
     * Runs when the user closes the interstitial: it continues to LoginActivity when pendingAction
     * is 0, then requests a new ad so the next tap can show one.
     */
    class ExitAdListener extends AdListener {
        @Override
        public void onAdClosed() {
            if (pendingAction == 0) {
                cameraView.stop();
                Intent iActivity2 = new Intent(Main2Activity.this, LoginActivity.class);
                startActivity(iActivity2);
            }
            loadInterstitialAd();
        }
    }

    /**
     * Builds but does not show the exit dialog; No has a null listener, so it only dismisses.
     */
    private AlertDialog AskOption(){
        AlertDialog myQuittingDialogBox = new AlertDialog.Builder(this)
                //set message, title, and icon
                .setIcon(R.drawable.exit_icon)
                .setTitle("Closing Activity")
                .setMessage("Are you sure  want to Exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        finish();
                    }
                })
                .setNegativeButton("No",null)
                .create();

        return myQuittingDialogBox;

    }
}
