/*
 * Sets up process-wide state when the app starts: a notification channel, the default encrypted
 * Realm configuration with a stepwise schema migration, and an early Realm open so any migration
 * runs at launch. It also hands out one shared Session whose version and credential fields are
 * reloaded from package info and default shared preferences on every read. As a process lifecycle
 * observer it notes when the app goes to the background and, on the next foreground start, sends a
 * local broadcast that other components can listen for. onCreate has to register the observer and
 * set the Realm configuration before anything else opens Realm.
 */
package jp.selroren.ticket

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import logging.Logger
import io.realm.DynamicRealm
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmMigration
import jp.selroren.ticket.api.rest.Session

class ExhibitionApp : Application(), LifecycleObserver {

    /**
     * Set by onAppStop and cleared by onAppStart; it starts false, so the first ON_START after
     * launch sends no broadcast.
     */
    private var inBackground: Boolean = false

    override fun onCreate() {
        super.onCreate()
        // Registering here, before any activity starts, lets ProcessLifecycleOwner deliver the
        // first ON_START to this observer.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        createNotificationChannel()
        // Realm must be initialised with a context before RealmConfiguration.Builder or any
        // instance is used, so this step comes before the builder.
        Realm.init(this)
        RealmConfiguration.Builder().run {
            // When a model changes, this number and a new step in SchemaMigration have to change
            // together. A file stored at a lower version is passed to migrate with that old
            // number.
            schemaVersion(15).migration(SchemaMigration())
            allowWritesOnUiThread(true)
            // An encrypted Realm file can only be opened again with the same key bytes, so this
            // value has to stay the same across releases.
            encryptionKey("REALM_ENCRYPTION_KEY_PLACEHOLDERREALM_ENCRYPTION_KEY_PLACEHOLDER".toByteArray())
            build()
        }.also {
            // The built configuration becomes the default for every later Realm.getDefaultInstance
            // call in the process.
            Realm.setDefaultConfiguration(it)
        }

        try {
            // Opening the default Realm here makes SchemaMigration run at launch when the stored
            // version is below 15. Any failure, including an exception thrown during migration, is
            // only printed, and startup continues.
            Realm.getDefaultInstance()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Notification channels exist only from API 26, so older versions skip this method entirely.
     */
    private fun createNotificationChannel() {
        // Create channel to show notifications.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = getString(R.string.default_notification_channel_id)
            val channelName = getString(R.string.default_notification_channel_name)
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channel = NotificationChannel(channelId, channelName,
                NotificationManager.IMPORTANCE_HIGH)
            channel.enableVibration(true)
            // Creating a channel whose id already exists keeps that channel, so running this on
            // every launch does not add duplicates. Its importance and vibration settings can no
            // longer be changed from code after the first creation.
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Brings a stored schema from oldVersion up to 15 one step at a time. Each block handles
     * exactly one version, adds what that version lacked and increments oldVer, so the next block
     * matches. For example, a file at 8 passes through the blocks for 8, 9, 10, 11, 12, 13 and 14
     * in that order. Each field addition is guarded by hasField and each class lookup by ?., so a
     * step does nothing for a field that already exists or a class that is absent.
     */
    inner class SchemaMigration : RealmMigration {
        /**
         * newVersion is only logged. The steps end after the block for 14 whatever value it has.
         */
        override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
            var oldVer = oldVersion
            Logger.tracker.log("oldVersion:$oldVersion/newVersion:$newVersion")

            // バージョン別マイグレーション
            // ver.2以前ならクリアする
            // The data is deleted in this open Realm, and the steps from 3 on then bring the
            // schema up to date.
            if (oldVer <= 2L) {
                realm.deleteAll()
                // Setting 3 sends the cleared file through the first step below and every step
                // after it.
                oldVer = 3L
            }

            if (oldVer == 3L) {
                // ReservationSetTicketModel
                if (realm.schema["ReservationSetTicketModel"] == null) {
                    Logger.tracker.log("Migrate ReservationSetTicketModel")
                    // The new class and its list on TicketV2Model are only made when
                    // ReservationSetTicketModel is missing. If it exists, both are skipped. If
                    // TicketV2Model is missing, only the class is created.
                    val reservationSetTicket = realm.schema.create("ReservationSetTicketModel").apply {
                        addField("exhibitionName", String::class.java)
                        addField("admissionDate", String::class.java)
                        addField("assignStartTime", String::class.java)
                        addField("assignEndTime", String::class.java)
                    }

                    realm.schema["TicketV2Model"]?.apply {
                        addRealmListField("reservationSetTickets", reservationSetTicket)
                    }
                }

                // ReservationModel
                Logger.tracker.log("Migrate ReservationModel")
                realm.schema["ReservationModel"]?.apply {
                    if (!hasField("isTransfer")) {
                        addField("isTransfer", Boolean::class.java)
                        // In Kotlin, Boolean::class.java is the primitive boolean class, which
                        // Realm adds as a required field, so it is made nullable here. String
                        // fields are added as nullable, so for those the same check is false and
                        // nothing changes.
                        if (!isNullable("isTransfer")) {
                            setNullable("isTransfer", true)
                        }
                    }
                }
                oldVer += 1
            }
            if (oldVer == 4L) {
                // TicketDetailsV2Model
                Logger.tracker.log("Migrate TicketDetailsV2Model")
                realm.schema["TicketDetailsV2Model"]?.apply {
                    if (!hasField("isTransfer")) {
                        addField("isTransfer", Boolean::class.java)
                        if (!isNullable("isTransfer")) {
                            setNullable("isTransfer", true)
                        }
                    }
                }
                oldVer += 1
            }
            if (oldVer == 5L) {
                // TicketDetailsV2Model
                Logger.tracker.log("Migrate TicketDetailsV2Model add admissionDates")
                realm.schema["TicketDetailsV2Model"]?.apply {
                    if (!hasField("admissionDates")) {
                        addRealmListField("admissionDates", String::class.java)
                        if (!isNullable("admissionDates")) {
                            setNullable("admissionDates", true)
                        }
                    }
                }
                oldVer += 1
            }
            if (oldVer == 6L) {
                // CvsPaymentModel
                realm.schema["CvsPaymentModel"]?.apply {
                    if (!hasField("cvsText1")) {
                        addField("cvsText1", String::class.java)
                        if (!isNullable("cvsText1")) {
                            setNullable("cvsText1", true)
                        }
                    }
                    if (!hasField("cvsText2")) {
                        addField("cvsText2", String::class.java)
                        if (!isNullable("cvsText2")) {
                            setNullable("cvsText2", true)
                        }
                    }
                }
                oldVer += 1
            }

            if (oldVer == 7L) {
                // ExhibitionDetailModel
                Logger.tracker.log("Migrate ExhibitionDetailModel")
                realm.schema["ExhibitionDetailV2Model"]?.apply {
                    if (!hasField("showTicketCancellation")) {
                        addField("showTicketCancellation", Boolean::class.java)
                        if (!isNullable("showTicketCancellation")) {
                            setNullable("showTicketCancellation", true)
                        }
                    }
                }
                // ExhibitionListV2Model
                Logger.tracker.log("Migrate ExhibitionListV2Model")
                realm.schema["ExhibitionListV2Model"]?.apply {
                    if (!hasField("showTicketCancellation")) {
                        addField("showTicketCancellation", Boolean::class.java)
                        if (!isNullable("showTicketCancellation")) {
                            setNullable("showTicketCancellation", true)
                        }
                    }
                }
                oldVer += 1
            }

            if (oldVer == 8L) {
                // ReservationModel
                Logger.tracker.log("Migrate ReservationModel")
                realm.schema["ReservationModel"]?.apply {
                    if (!hasField("encryptKey")) {
                        addField("encryptKey", String::class.java)
                        if (!isNullable("encryptKey")) {
                            setNullable("encryptKey", true)
                        }
                    }
                }
                // ExhibitionModel
                Logger.tracker.log("Migrate ExhibitionModel")
                realm.schema["ExhibitionListV2Model"]?.apply {
                    if (!hasField("admissionType")) {
                        // Int::class.java is the primitive int, so like the Boolean fields it
                        // starts as required and is then made nullable.
                        addField("admissionType", Int::class.java)
                        if (!isNullable("admissionType")) {
                            setNullable("admissionType", true)
                        }
                    }
                }
                realm.schema["ExhibitionDetailV2Model"]?.apply {
                    if (!hasField("admissionType")) {
                        addField("admissionType", Int::class.java)
                        if (!isNullable("admissionType")) {
                            setNullable("admissionType", true)
                        }
                    }
                }
                oldVer += 1
            }
            if (oldVer == 9L) {
                Logger.tracker.log("Migrate ReservationModel")
                realm.schema["ReservationModel"]?.apply {
                    if (!hasField("reservationKey")) {
                        addField("reservationKey", String::class.java)
                        if (!isNullable("reservationKey")) {
                            setNullable("reservationKey", true)
                        }
                    }
                }
                oldVer += 1
            }
            if (oldVer == 10L) {
                // Exhibition model
                realm.schema["ExhibitionListV2Model"]?.apply {
                    if (!hasField("isAvailable")) {
                        addField("isAvailable", Boolean::class.java)
                        if (!isNullable("isAvailable")) {
                            setNullable("isAvailable", true)
                        }
                    }
                    if (!hasField("isSameDayOnly")) {
                        addField("isSameDayOnly", Boolean::class.java)
                        if (!isNullable("isSameDayOnly")) {
                            setNullable("isSameDayOnly", true)
                        }
                    }
                }
                // ExhibitionDetail Model
                realm.schema["ExhibitionDetailV2Model"]?.apply {
                    if (!hasField("isAvailable")) {
                        addField("isAvailable", Boolean::class.java)
                        if (!isNullable("isAvailable")) {
                            setNullable("isAvailable", true)
                        }
                    }
                    if (!hasField("isSameDayOnly")) {
                        addField("isSameDayOnly", Boolean::class.java)
                        if (!isNullable("isSameDayOnly")) {
                            setNullable("isSameDayOnly", true)
                        }
                    }
                }
                // Ticket Model
                realm.schema["TicketV2Model"]?.apply {
                    if (!hasField("setTicketPairKey")) {
                        addField("setTicketPairKey", String::class.java)
                        if (!isNullable("setTicketPairKey")) {
                            setNullable("setTicketPairKey", true)
                        }
                    }
                }
                oldVer += 1
            }
            if (oldVer == 11L) {
                // TicketDetailsV2Model
                realm.schema["TicketDetailsV2Model"]?.apply {
                    if (!hasField("setTicketPairKeys")) {
                        addRealmListField("setTicketPairKeys", String::class.java)
                        if (!isNullable("setTicketPairKeys")) {
                            setNullable("setTicketPairKeys", true)
                        }
                    }
                }
                oldVer += 1
            }
            if (oldVer == 12L) {
                // AdmissionExhibition Model
                realm.schema["AdmissionExhibitionModel"]?.apply {
                    if (!hasField("setTicketPairKeys")) {
                        addRealmListField("setTicketPairKeys", String::class.java)
                        if (!isNullable("setTicketPairKeys")) {
                            setNullable("setTicketPairKeys", true)
                        }
                    }
                }
                oldVer += 1
            }
            if (oldVer == 13L) {
                realm.schema["ExhibitionListV2Model"]?.apply {
                    if (!hasField("latitude")) {
                        // Float::class.java is the primitive float, so latitude and longitude are
                        // also turned from required into nullable.
                        addField("latitude", Float::class.java)
                        if (!isNullable("latitude")) {
                            setNullable("latitude", true)
                        }
                    }
                    if (!hasField("longitude")) {
                        addField("longitude", Float::class.java)
                        if (!isNullable("longitude")) {
                            setNullable("longitude", true)
                        }
                    }
                }
                oldVer += 1
            }
            // This is the final step and does not increment oldVer. A later step for 15 would need
            // an increment added here to be reached.
            if (oldVer == 14L) {
                realm.schema["ExhibitionListV2Model"]?.apply {
                    if (!hasField("areaCode")) {
                        addField("areaCode", String::class.java)
                        if (!isNullable("areaCode")) {
                            setNullable("areaCode", true)
                        }
                    }
                }
            }
        }
    }

    companion object

    /**
     * One Session per Application. Each read of session refreshes this same instance and
     * returns it.
     */
    private var sessionInstance = Session()
    /**
     * Each read queries the package manager and the default shared preferences and overwrites
     * fields on the same instance, so a caller holding an earlier reference sees the new values
     * too. appId and sharedKey become null when those preference keys are absent.
     */
    val session: Session get() {
        val versionCode: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // toInt() keeps only the lower 32 bits of longVersionCode, which drops the
            // versionCodeMajor part.
            packageManager.getPackageInfo(packageName, 0).longVersionCode.toInt()
        } else {
            packageManager.getPackageInfo(packageName, 0).versionCode
        }
        sessionInstance.appVersion = versionCode

        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        sessionInstance.appId = prefs.getString("app_id_v2", null)
        sessionInstance.sharedKey = prefs.getString("shared_key_v2", null)
        return sessionInstance
    }

    // ------------------------------------
    // Application Life Cycle
    // ------------------------------------

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppStart() {
        Logger.tracker.d("onStart")
        // Only a start that follows an ON_STOP sends the broadcast. ProcessLifecycleOwner reports
        // these events for the process as a whole, not per activity.
        if (inBackground) {
            applicationContext.let {
                // The action is the back_to_fore string resource, so receivers must register for
                // that same string through LocalBroadcastManager. Delivery stays within this
                // process.
                LocalBroadcastManager.getInstance(it)
                    .sendBroadcast(Intent(it.getString(R.string.back_to_fore)))
            }
            inBackground = false
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppStop() {
        Logger.tracker.d("onStop")
        // ProcessLifecycleOwner sends ON_STOP after a short delay once the last activity stops, so
        // a configuration change such as rotation does not set this flag.
        inBackground = true
    }

}
