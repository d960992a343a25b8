/*
 * Home screen that shows the locally stored exhibition list, filtered by area and sorted by the
 * spinner choice. A boot start runs a chain of API callbacks: auth token, FCM device token,
 * exhibition list, then area settings, with registration or the tutorial coming first when needed.
 * Status errors show maintenance, migration, notice or update screens and set the "data_reload"
 * preference, which blocks loadExhibitionList until the next successful list fetch. Deep-link
 * query parameters and notification extras are read in onCreate and handled once the list or the
 * notification fetch returns. The sort and area spinners, location and notification permissions
 * all lead back to loadExhibitionList and renderList.
 */
package jp.selroren.ticket.activity

import android.Manifest
import android.app.ActivityOptions
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.firebase.messaging.FirebaseMessaging
import retrofit2.Response
import logging.Logger
import app.listing.AreaSpinnerAdapter
import app.listing.ExhibitionAdapter
import jp.selroren.ticket.ExhibitionApp
import jp.selroren.ticket.R
import jp.selroren.ticket.api.response.v2.AreaGetSetting
import jp.selroren.ticket.api.response.v2.ExhibitionList
import jp.selroren.ticket.api.response.v2.ExhibitionListResponse
import jp.selroren.ticket.api.response.v2.NotificationListResponse
import jp.selroren.ticket.api.rest.ApiRequestV2
import jp.selroren.ticket.data.model.v2.ExhibitionListV2Model
import app.ticket.binding.MainBinding
import app.fragment.ExhibitionDetailFragment
import app.fragment.MessageFragment
import app.fragment.MaintenanceFragment
import app.fragment.MigrationFragment
import analytics.AlertDialogHelper
import analytics.AppUpdateDialog
import analytics.ExhibitionAnalytics
import analytics.setOnSafeClickListener

/**
 * Main Activity (v2)
 */
class MainActivity : NavigationBaseActivity(),
    ApiRequestV2.OnMainListener,
    MaintenanceFragment.Callback,
    AdapterView.OnItemSelectedListener,
    ApiRequestV2.OnExhibitionListListener,
    ExhibitionDetailFragment.OnReserveListener,
    ExhibitionAdapter.OnExhibitionClickListener,
    ApiRequestV2.OnAreaGetSettingListener {

    /**
     * Notification extras parsed in onCreate; fetchNotifications uses type1 and type2 to choose
     * between a notice detail screen and opening notifyUrl.
     */
    var notifyType1: Int? = null
        private set
    var notifyType2: Int? = null
        private set
    var notifyMessageKey: String? = null
    /**
     * Set when onCreate has already started a notification fetch, so onExhibitionListSuccess does
     * not start a second one; a fetch with showDialog = true clears it.
     */
    private var notifyHandled: Boolean = false
    /**
     * Last area spinner position; onResume and bindAreaSpinner restore it when the spinner is
     * rebound.
     */
    private var areaPosition: Int = 0
    /**
     * 0 shows the vertical RecyclerView and 1 shows the horizontal carousel; it is loaded from and
     * saved to the "list_mode" preference.
     */
    private var listMode: Int = 0
    var notifyUrl: String? = null
        private set
    /**
     * Deep-link parameters from the launch URI; they stay set until onExhibitionListSuccess finds
     * a matching exhibition.
     */
    private var queryType: String? = null
    private var queryKey: String? = null
    /**
     * True after a boot start until renderList first switches an empty default sort to spinner
     * position 1.
     */
    private var fromBoot: Boolean = false
    /**
     * Set in onCreate so the onResume right after creation does not refetch the list that onCreate
     * already handles.
     */
    private var skipNextResume: Boolean = false
    private var windowFocused: Boolean = false

    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * The sort spinner position plus one; 3 means sorting by distance from the device's last known
     * location.
     */
    private var sortCondition: Int = 1
    /**
     * Area filter passed to findAvailableByArea; the AreaSpinnerListener sets it.
     */
    private var areaCode: String = ""

    /**
     * Built lazily from the sort options array resource; the dropdown uses the platform's simple
     * dropdown item layout.
     */
    private val sortAdapter by lazy {
        ArrayAdapter.createFromResource(this, R.array.home_sort_conditions, R.layout.sort_condition_spinner_item)
            .also { it.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item) }
    }

    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val binding by lazy { MainBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.tracker.info("onCreate")
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        bindNavigation(binding.actionBar, binding.navigation)

        binding.navigation.radioButtonHome.isChecked = true

        // For a deep-link URI, only the first value of each "key" and "type" parameter is kept;
        // onExhibitionListSuccess uses them to open a detail screen.
        val intentData = intent.data
        if (intentData != null) {
            Logger.tracker.info(intentData.toString())
            intentData.getQueryParameters("key").takeIf { it.isNotEmpty() }?.let {
                queryKey = it.first()
                Logger.tracker.info("key=$queryKey")
            }
            intentData.getQueryParameters("type").takeIf { it.isNotEmpty() }?.let {
                queryType = it.first()
                Logger.tracker.info("type=$queryType")
            }
        }

        // The first onResume after this onCreate is skipped, because onCreate starts its own fetch
        // or load.
        skipNextResume = true
        // type1 "1" reads message_key, type2 and url, and "2" reads benefits_id into the same key
        // field. The fetch with showDialog = true opens the target once the notification list
        // arrives.
        if (intent != null && intent.hasExtra("type1")) {
            notifyType1 = intent.getStringExtra("type1")?.toInt()
            when (notifyType1) {
                1 -> {
                    notifyMessageKey = intent.getStringExtra("message_key")
                    notifyType2 = intent.getStringExtra("type2")?.toInt()
                    notifyUrl = intent.getStringExtra("url")
                }
                2 -> {
                    notifyMessageKey = intent.getStringExtra("benefits_id")
                }
            }
            notifyHandled = true
            intent.removeExtra("type1")
            fetchNotifications(true)
        }

        // A missing "from_boot" extra counts as a boot start. Only createIntent and
        // createUpdateIntent set it to false.
        if (intent.getBooleanExtra("from_boot", true)) {
            val pref = PreferenceManager.getDefaultSharedPreferences(this)
            pref.edit { putBoolean("data_reload", false) }
            showProgress()

            val session = (applicationContext as ExhibitionApp).session
            // With stored credentials the chain starts at authToken; without them the tutorial
            // runs, and onActivityResult continues with terminal registration.
            if (session.appId != null && session.sharedKey != null) {
                ApiRequestV2(this).authToken(this, this)
            } else {
                TopTutorialActivity.start(this)
            }
            fromBoot = true
        } else {
            val pref = PreferenceManager.getDefaultSharedPreferences(this)
            // This is an update intent from createUpdateIntent. "data_reload" stays true, so
            // loadExhibitionList does nothing until the dialog's button refetches the list.
            if (intent.hasExtra("app_update_code")) {
                pref.edit { putBoolean("data_reload", true).apply() }
                val code = intent.getIntExtra("app_update_code", 0)
                val message = intent.getStringExtra("app_update_message")
                showAppUpdateDialog(code, message!!)
            } else if (pref.getBoolean("data_reload", false)) {
                requestExhibitionList()
            } else {
                loadExhibitionList()
            }
        }

        binding.sortSpinner.adapter = sortAdapter
        bindAreaSpinner()

        binding.exhibitionList.layoutManager = LinearLayoutManager(this)

        // Assigned after the loadExhibitionList calls above. This only works because sortCondition
        // is still 1 there, so the location client is not used yet.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.tracker.info("onDestroy")
    }

    /**
     * On success the token is sent with terminalDeviceToken, whose callback fetches the list. On
     * failure the token step is skipped and the list is fetched directly, so the home screen still
     * loads.
     */
    private fun requestFcmToken() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener {
            if (!it.isSuccessful) {
                it.exception?.printStackTrace()
                requestExhibitionList()
                return@addOnCompleteListener
            }

            val token = it.result
            Logger.tracker.info("FCM_TOKEN:$token")
            ApiRequestV2(this).terminalDeviceToken(token, this, this)
        }
    }

    override fun onTerminalDeviceTokenSuccess() {
        requestExhibitionList()
    }

    /**
     * This activity is the listener for success and for all error callbacks, so every path ends in
     * onExhibitionListSuccess, onError, onFailed or onStatusError.
     */
    private fun requestExhibitionList() {
        ApiRequestV2(this).exhibitionList(this, this)
    }

    /**
     * Clears "data_reload", stores the new list, renders it and then handles any pending deep
     * link. If no deep link opens a detail screen, it goes on to notifications and the
     * area-setting request.
     */
    override fun onExhibitionListSuccess(response: ExhibitionListResponse) {
        Logger.tracker.debug("onExhibitionListSuccess")

        PreferenceManager.getDefaultSharedPreferences(this).edit { putBoolean("data_reload", false) }

        val exhibitions = response.exhibitions
        // A null exhibitions field leaves the stored model as it was and skips rendering.
        if (exhibitions != null) {
            ExhibitionListV2Model.replaceExhibitions(exhibitions)
            loadExhibitionList()
        }
        dismissProgress()

        // Both key and type must be non-blank. Unknown types resolve to null, so the query stays
        // pending for the next successful fetch.
        val key: String? = queryKey
        if (key != null && !key.isBlank()) {
            val type = queryType
            if (type != null && !type.isBlank()) {
                val exhibition = when (type) {
                    "1" -> {
                        // Type "1" matches the first detail's exhibitionCode. An exhibition with
                        // an empty details list does not match.
                        response.exhibitions?.firstOrNull { it.details?.firstOrNull()?.exhibitionCode.equals(key) }
                    }
                    "2" -> {
                        response.exhibitions?.firstOrNull { it.exhibitionKey.equals(key) }
                    }
                    else -> null
                }
                // The query is cleared as soon as it matches, even when the exhibition is not
                // available, so later refreshes do not act on it again. Opening a detail screen
                // returns early and skips the notification fetch and the area-setting request.
                if (exhibition != null) {
                    queryKey = null
                    queryType = null
                    if (exhibition.isAvailable == true) {
                        ExhibitionDetailActivity.start(this, exhibition)
                        return
                    }
                }
            }
        }

        // Skipped when onCreate has already started a notification fetch for a notification
        // launch.
        if (!notifyHandled) {
            fetchNotifications()
        }

        // Its success callback saves the area list and rebinds the area spinner.
        ApiRequestV2(this).areaGetSetting(this, this)
    }

    /**
     * The stored model is shown instead, unless "data_reload" blocks it.
     */
    override fun onError(response: Response<*>) {
        Logger.tracker.error("onError:" + response.message())
        dismissProgress()
        loadExhibitionList()
    }

    /**
     * Same fallback as onError: the last stored list, unless "data_reload" blocks it.
     */
    override fun onFailed() {
        Logger.tracker.error("onFailed")
        dismissProgress()
        loadExhibitionList()
    }

    /**
     * Picks a screen by the API status code. Codes 4000, 5000 and 9000 set "data_reload" before
     * overlaying a fragment, so the stale list is not shown. Any unlisted code falls back to the
     * stored list.
     */
    override fun onStatusError(statusCode: Int, message: String) {
        Logger.tracker.error("onStatusError:$statusCode/$message")
        dismissProgress()

        when (statusCode) {
            2030 -> {
                // Registration success calls authToken again, which restarts the boot chain from
                // the token step.
                ApiRequestV2(this).terminalRegistration(this, this)
            }
            // The update dialog's button marks the update done and refetches the list.
            6000, 7000 -> {
                showAppUpdateDialog(statusCode, message)
            }
            // 4000 (423): this device's data is waiting to be moved, so the fragment with the cancel
            // button (migration/cancel) is shown; 5000 (405): the data has moved away, a message only.
            4000 -> {
                PreferenceManager.getDefaultSharedPreferences(this).edit { putBoolean("data_reload", true) }
                showServiceStopFragment(message)
            }
            5000 -> {
                PreferenceManager.getDefaultSharedPreferences(this).edit { putBoolean("data_reload", true) }
                showNoticeFragment(message)
            }
            // The fragment's retry calls onConfirmed, which shows progress and fetches the list
            // again.
            9000 -> {
                PreferenceManager.getDefaultSharedPreferences(this).edit { putBoolean("data_reload", true) }
                showMaintenanceFragment(message)
            }
            else -> {
                loadExhibitionList()
            }
        }
    }

    /**
     * Step two of the boot chain: after the auth token comes the FCM device token.
     */
    override fun onAuthTokenSuccess() {
        requestFcmToken()
    }

    override fun onTerminalRegistrationSuccess() {
        ApiRequestV2(this).authToken(this, this)
    }

    /**
     * Retry from MaintenanceFragment: a fresh list fetch, which clears "data_reload" on success.
     */
    override fun onConfirmed() {
        showProgress()
        requestExhibitionList()
    }

    override fun onHomeSelected() {
        binding.navigation.radioButtonHome.isChecked = true
    }

    /**
     * The settings are saved first, because bindAreaSpinner reads them back from preferences.
     */
    override fun onAreaGetSettingSuccess(response: AreaGetSetting) {
        response.saveToPref(this)
        bindAreaSpinner()
    }

    /**
     * Sort spinner callback. Choosing distance (position 2 → sortCondition 3) without fine
     * location permission asks for it first and does not reload. A grant does not reload either;
     * the list reloads on the next spinner or area change.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        Logger.tracker.info(position.toString())
        sortCondition = position + 1

        if (sortCondition == 3 && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
            requestLocationPermission()
        } else {
            loadExhibitionList()
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    /**
     * Rebuilds the list from the stored model, applying the current area and sort. Returns at once
     * while "data_reload" is set. Distance sorting is asynchronous: rendering waits for the last
     * location, and nothing renders when neither location permission is granted.
     */
    private fun loadExhibitionList() {
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("data_reload", false)) {
            return
        }

        // Reloaded on every call, so a mode saved by the toggle is kept after a refetch.
        listMode = PreferenceManager.getDefaultSharedPreferences(this).getInt("list_mode", 0)
        ExhibitionAnalytics(this).logExhibitionsListChange(if (listMode == 0) "A" else "B")

        applyListMode()

        // Filtered and ordered by the model for the current sortCondition and areaCode; the
        // distance case reorders this result below.
        var exhibitions = ExhibitionListV2Model.findAvailableByArea(sortCondition, areaCode)
        if (sortCondition == 3) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // lastLocation may be null, for example when no fix is cached; that case shows an
                // error dialog and renders the list without reordering.
                fusedLocationClient.lastLocation.addOnSuccessListener {
                    if (it != null) {
                        Logger.tracker.info(it.toString())
                        // distanceBetween writes metres into result[0]. Exhibitions lacking either
                        // coordinate get -1 as a marker.
                        for (exhibition in exhibitions) {
                            val result = FloatArray(3)
                            var distance = -1f
                            if (exhibition.latitude != null && exhibition.longitude != null) {
                                Location.distanceBetween(
                                    it.latitude,
                                    it.longitude,
                                    exhibition.latitude!!.toDouble(),
                                    exhibition.longitude!!.toDouble(),
                                    result
                                )
                                distance = result[0]
                            }
                            exhibition.distance = distance
                        }
                        // sortedWith is stable, so sorting by arrival order and then by distance
                        // gives distance order with ties broken by arrival. Example: A (arrival 2,
                        // 500 m), B (arrival 1, 500 m) and C (no coordinates) become B, A, C.
                        val exhibitionsLocation = ArrayList<ExhibitionList>()
                        exhibitionsLocation.addAll(
                            exhibitions.filter {
                                it.distance!! > -1
                            }
                                .sortedWith(ArrivalOrderComparator())
                                .sortedWith(DistanceComparator())
                        )
                        // Exhibitions without coordinates follow all located ones, in the model's
                        // order.
                        exhibitionsLocation.addAll(
                            exhibitions.filter {
                                it.distance!! == -1f
                            })
                        exhibitions = exhibitionsLocation.toList()
                    } else {
                        // OK moves the sort spinner to position 1 (sortCondition 2), which leaves
                        // distance sorting.
                        AlertDialogHelper.showButtonDialog(
                            this,
                            "",
                            getString(R.string.dialog_message_location_error),
                            getString(R.string.ok),
                            DialogInterface.OnClickListener { _, _ ->
                                binding.sortSpinner.setSelection(1)
                            }
                        )
                    }
                    // Runs inside the location callback, so it renders the reordered list or, when
                    // location is null, the unmodified one.
                    renderList(exhibitions)
                }
            }
        } else {
            renderList(exhibitions)
        }
    }

    /**
     * Chooses between the empty view and the list views, rebinds the adapters and click handlers,
     * and installs the spinner listeners. Listeners and adapters are only set when the model has
     * available exhibitions. Spinner changes therefore have no effect until one render has found
     * data.
     */
    private fun renderList(exhibitions: List<ExhibitionList>) {
        binding.emptyView.buttonGoWebSite.setOnSafeClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(getString(R.string.art_exhibition_japan_url))
            startActivity(intent)
        }

        binding.emptyView.imageViewBanner.setOnSafeClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(getString(R.string.art_exhibition_japan_url))
            startActivity(intent)
        }

        // countAvailable checks the whole model, not the area-filtered list. With nothing
        // available at all, only the empty view is shown and the sort controls are hidden.
        if (ExhibitionListV2Model.countAvailable() == 0) {
            binding.exhibitionView.visibility = View.GONE
            binding.sortConditionView.visibility = View.GONE
            binding.emptyView.scrollView.visibility = View.VISIBLE
        } else {
            binding.exhibitionView.visibility = View.VISIBLE
            binding.sortConditionView.visibility = View.VISIBLE
            // Available exhibitions exist but none match the current area and sort. The empty
            // scroll view appears under the controls without its empty text.
            if (exhibitions.isEmpty()) {
                // Done once per boot: an empty default sort moves the spinner to position 1. The
                // sort listener then sets sortCondition to 2 and reloads.
                if (fromBoot && sortCondition == 1) {
                    fromBoot = false
                    binding.sortSpinner.setSelection(1)
                }
                binding.emptyView.scrollView.visibility = View.VISIBLE
                binding.emptyView.textViewEmpty.visibility = View.GONE
            } else {
                binding.emptyView.scrollView.visibility = View.GONE
            }

            // Toggles between 0 and 1, logs the new mode, saves it and switches the views without
            // reloading the data.
            binding.imageViewSortCondition.setOnSafeClickListener {
                when (listMode) {
                    0 -> {
                        listMode = 1
                    }
                    1 -> {
                        listMode = 0
                    }
                }
                ExhibitionAnalytics(this).logExhibitionsListChange(if (listMode == 0) "A" else "B")
                PreferenceManager.getDefaultSharedPreferences(this).edit { putInt("list_mode", listMode) }
                applyListMode()
            }

            binding.exhibitionList.adapter = ExhibitionAdapter(this, exhibitions, this)

            binding.viewHorizontalExhibition.setExhibitions(supportFragmentManager, exhibitions)

            // The sort listener is set here and not in onCreate, so adapter binding in onCreate
            // does not trigger a reload before any data is ready.
            binding.sortSpinner.onItemSelectedListener = this

            applyListMode()

            // A new listener is created on every render; it writes areaPosition and areaCode back
            // into this activity.
            binding.areaSpinner.onItemSelectedListener = AreaSpinnerListener(this)

            binding.exhibitionView.visibility = View.VISIBLE
        }

        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions skip the
        // request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestNotificationPermission()
        }
    }

    /**
     * Values other than 0 and 1 leave the views as they are.
     */
    private fun applyListMode() {
        when (listMode) {
            0 -> {
                binding.exhibitionList.visibility = View.VISIBLE
                binding.viewHorizontalExhibition.visibility = View.GONE

                binding.imageViewSortCondition.setImageResource(R.drawable.ic_home_carousel)
            }
            1 -> {
                binding.exhibitionList.visibility = View.GONE
                binding.viewHorizontalExhibition.visibility = View.VISIBLE

                binding.imageViewSortCondition.setImageResource(R.drawable.ic_home_list)
            }
        }
    }

    /**
     * When the system says a rationale is due, the explanation dialog is shown first and its OK
     * button makes the request.
     */
    private fun requestLocationPermission() {
        val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)

        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            val message = getString(R.string.area_permission_reason)
            val ok = getString(R.string.ok)
            AlertDialogHelper.showButtonDialog(this, "", message, ok, DialogInterface.OnClickListener { _, _ ->
                ActivityCompat.requestPermissions(this, permissions, REQ_LOCATION)
            })
        } else {
            ActivityCompat.requestPermissions(this, permissions, REQ_LOCATION)
        }
    }

    /**
     * A fine location denial resets the sort to position 1. The first denial only records
     * "LOCATION_PERMISSION_DENIED". Later denials show a dialog that can open this app's system
     * settings page.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == REQ_LOCATION) {
            // A grant does nothing here; the list reloads on the next spinner or area change.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            } else if (permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                binding.sortSpinner.setSelection(1)
                if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("LOCATION_PERMISSION_DENIED", false)) {
                    val builder = AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                    builder.setTitle("")
                    builder.setMessage(getString(R.string.message_location_permission_error))
                    builder.setPositiveButton("設定する", DialogInterface.OnClickListener { _, _ ->
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        intent.data = Uri.parse("package:$packageName")
                        // The settings page opens only if some activity can handle the intent, so
                        // startActivity is not called when none can.
                        if (intent.resolveActivity(packageManager) != null) {
                            startActivity(intent)
                        }
                    })
                    builder.setNegativeButton(getString(R.string.cancel), DialogInterface.OnClickListener { _, _ -> })
                    builder.create().show()
                } else {
                    PreferenceManager.getDefaultSharedPreferences(this).edit { putBoolean("LOCATION_PERMISSION_DENIED", true) }
                }
            } else if (permissions.contains(Manifest.permission.POST_NOTIFICATIONS)) {
            }
        }
    }

    /**
     * Asks only while the permission is denied and no rationale is due. When a rationale is due,
     * no request is made.
     */
    private fun requestNotificationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED) {
            val permissions = arrayOf(Manifest.permission.POST_NOTIFICATIONS)

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS)) {
            } else {
                ActivityCompat.requestPermissions(this, permissions, REQ_NOTIFICATION)
            }
        }
    }

    private fun openExhibitionDetail(exhibition: ExhibitionList) {
        ExhibitionDetailActivity.start(this, exhibition)
    }

    /**
     * The tutorial result decides between registration and closing. Any other result resets the
     * navigation so that only Home is checked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQ_TUTORIAL) {
            // On a non-OK result from the tutorial (TopTutorialActivity.start) this activity finishes.
            if (resultCode == RESULT_OK) {
                ApiRequestV2(this).terminalRegistration(this, this)
            } else {
                finish()
            }
        } else {
            binding.navigation.radioButtonHome.isChecked = true
            binding.navigation.radioButtonTicket.isChecked = false
            binding.navigation.radioButtonEnter.isChecked = false
            binding.navigation.radioButtonCheckPoint.isChecked = false
            binding.navigation.radioButtonNotice.isChecked = false
            binding.actionBar.radioButtonUketori.isChecked = false
            binding.actionBar.radioButtonMypage.isChecked = false
        }
    }

    /**
     * Each show uses add rather than replace, so the fragment is layered over the content inside
     * fragmentFrame.
     */
    private fun showNoticeFragment(message: String) {
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = MessageFragment.newInstance(message)
        transaction.add(R.id.fragmentFrame, fragment)
        transaction.commit()
    }

    private fun showServiceStopFragment(message: String) {
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = MigrationFragment.newInstance(message)
        transaction.add(R.id.fragmentFrame, fragment)
        transaction.commit()
    }

    private fun showMaintenanceFragment(message: String) {
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = MaintenanceFragment.newInstance(message)
        transaction.add(R.id.fragmentFrame, fragment)
        transaction.commit()
    }

    /**
     * The button marks the update as done and then refetches the list, which clears "data_reload"
     * on success.
     */
    private fun showAppUpdateDialog(code: Int, message: String) {
        AppUpdateDialog(this, code, message).show(DialogInterface.OnClickListener { _, _ ->
            AppUpdateDialog.markDone(this)
            showProgress()
            requestExhibitionList()
        })
    }

    /**
     * Reads the saved area settings. Without them the area row stays INVISIBLE, so it keeps its
     * space in the layout.
     */
    private fun bindAreaSpinner() {
        val areaGetSetting = AreaGetSetting.loadFromPref(this)
        if (areaGetSetting != null) {
            // Saved settings must contain an areaList; a null list throws here.
            binding.areaSpinner.adapter = AreaSpinnerAdapter(this, areaGetSetting.areaList!!)
            binding.areaLayout.visibility = View.VISIBLE
            binding.areaSpinner.setSelection(areaPosition)
        } else {
            binding.areaLayout.visibility = View.INVISIBLE
        }
    }

    /**
     * Restores the area selection. On later resumes with an access token, it refetches when
     * isBackNavigable() is true and otherwise only logs.
     */
    override fun onResume() {
        super.onResume()
        Logger.tracker.info("onResume")

        binding.areaSpinner.setSelection(areaPosition)

        if (skipNextResume) {
            skipNextResume = false
        } else {
            val accessToken = (applicationContext as ExhibitionApp).session.accessToken
            if (accessToken != null && accessToken.length > 0) {
                if (isBackNavigable()) {
                    Logger.tracker.info("展覧会一覧更新あり")
                    requestExhibitionList()
                } else {
                    Logger.tracker.info("展覧会一覧更新なし")
                }
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus && !windowFocused) {
            windowFocused = true
        }
    }

    override fun onExhibitionClick(exhibition: ExhibitionList) {
        openExhibitionDetail(exhibition)
    }

    override fun onReserve(exhibition: ExhibitionList) {
        openExhibitionDetail(exhibition)
    }

    /**
     * Updates the unread notification state. With showDialog, the notification's target also
     * opens: type2 1 or 2 opens the notice detail, and type2 3 opens notifyUrl in a browser.
     */
    private fun fetchNotifications(showDialog: Boolean = false) {
        ApiRequestV2(this).notificationList(object : ApiRequestV2.OnNotificationListListener {
            override fun onNotificationListSuccess(response: NotificationListResponse) {
                val notificationList = response.notificationList
                // The response must contain a notificationList; a null list throws here.
                this@MainActivity.setUnreadNotificationState(notificationList!!)
                if (showDialog) {
                    val type1 = notifyType1
                    if (type1 != null) {
                        if (type1 == 1) {
                            val type2 = notifyType2
                            if (type2 != null && (type2 == 1 || type2 == 2)) {
                                // The key is read again from the intent's "message_key" extra.
                                // onCreate removed only "type1", so this extra is still present.
                                notifyMessageKey = intent.getStringExtra("message_key")
                                notifyMessageKey?.let {
                                    Logger.tracker.info("お知らせ詳細 by NotificationReceiver")
                                    NoticeDetailActivity.start(this@MainActivity, notifyMessageKey!!, notifyType2!!)
                                }
                            } else if (type2 != null && type2 == 3) {
                                val browserIntent = Intent(Intent.ACTION_VIEW)
                                notifyUrl?.let {
                                    browserIntent.data = Uri.parse(notifyUrl)
                                    startActivity(browserIntent)
                                }
                            }
                        }
                    }
                    // Cleared only after a showDialog fetch, so later list refreshes fetch
                    // notifications again.
                    notifyHandled = false
                }
            }
        }, this)
    }

    /**
     * Area spinner callback. It stores the position, resolves that position's areaCode from the
     * saved settings and reloads the list.
     */
    private class AreaSpinnerListener(private val activity: MainActivity) :
        AdapterView.OnItemSelectedListener {

        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            Logger.tracker.info(position.toString())
            activity.areaPosition = position
            // The area list is read from preferences on every selection, so it reflects the latest
            // saved settings.
            val areaCode = AreaGetSetting.loadFromPref(activity)?.areaList?.get(position)?.areaCode
            activity.areaCode = areaCode.toString()
            activity.loadExhibitionList()
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
        }
    }

    companion object {

        private const val REQ_TUTORIAL = 100
        private const val REQ_LOCATION = 111
        private const val REQ_NOTIFICATION = 111

        fun createIntent(context: Context, clearTask: Boolean): Intent {
            val intent = Intent(context, MainActivity::class.java)
            // Marks a non-boot start, so onCreate skips the auth and token chain. clearTask also
            // clears the task.
            intent.putExtra("from_boot", false)
            if (clearTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            return intent
        }

        /**
         * The context must be an AppCompatActivity, because of the cast and the scene transition
         * options built from it.
         */
        fun startActivity(context: Context, clearTask: Boolean) {
            (context as AppCompatActivity).startActivity(
                createIntent(context, clearTask), ActivityOptions.makeSceneTransitionAnimation(context).toBundle()
            )
        }

        /**
         * Always clears the task. The new instance reads the update code and message in onCreate
         * and shows the update dialog, with "data_reload" set.
         */
        fun createUpdateIntent(context: Context, code: Int, message: String): Intent {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("from_boot", false)
            intent.putExtra("app_update_code", code)
            intent.putExtra("app_update_message", message)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            return intent
        }

        /**
         * The context must be an AppCompatActivity here as well.
         */
        fun startUpdateActivity(context: Context, code: Int, message: String) {
            (context as AppCompatActivity).startActivity(
                createUpdateIntent(context, code, message), ActivityOptions.makeSceneTransitionAnimation(context).toBundle()
            )
        }
    }
}
