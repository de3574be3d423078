/*
 * Sets up process-wide services when the app starts: crash reporting, the default Realm
 * configuration with its schema migration, the Facebook login configuration, and the ThreeTen and
 * Once libraries. It then starts an immediate update through UpdateService and schedules repeating
 * update alarms on a background thread. Because Application.onCreate runs before any activity is
 * created, screens such as the account screen find Realm and Facebook already configured. Static
 * members expose subscription product identifiers and a key string to other classes.
 */
package com.dortavo.manflowyoga;

import android.app.Application;
import android.content.Context;

import com.commonsware.cwac.wakeful.WakefulIntentService;
import com.crashlytics.android.Crashlytics;
import com.dortavo.manflowyoga.core.models.Routine;
import com.dortavo.manflowyoga.core.services.UpdateService;
import com.dortavo.manflowyoga.settings.Settings;
import com.jakewharton.threetenabp.AndroidThreeTen;
import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.SimpleFacebookConfiguration;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;
import io.realm.internal.ColumnType;
import io.realm.internal.Table;

import jonathanfinerty.once.Once;

import net.orange_box.storebox.StoreBox;

import org.threeten.bp.Instant;

public class BaseApplication extends Application {
    /**
     * Public product identifier strings for other classes; this class does not read them.
     */
    public static final String PREMIUM_SUB_1 = "premium_sub_1";
    public static final String PREMIUM_SUB_12 = "premium_sub_1_year";

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());

        // Schema version 11 is the current layout; a store opened at an older version goes through
        // the migration below.
        RealmConfiguration config = new RealmConfiguration.Builder(this)
                .schemaVersion(11)
                .migration(new RealmMigration() {
                    @Override
                    public long execute(Realm realm, long version) {
                        // Only the step from 10 to 11 is handled, and any other version is
                        // returned unchanged. Example: at version 10 the poses column is replaced
                        // by a string durations column and 11 is returned.
                        if (version == 10) {
                            Table routineTable = realm.getTable(Routine.class);
                            routineTable.removeColumn(getIndexForProperty(routineTable, "poses"));
                            routineTable.addColumn(ColumnType.STRING, "durations");
                            version++;

                            // Drop stored routines and reset the last update time
                            realm.clear(Routine.class);
                            // BaseApplication.this is needed because a plain this here would refer
                            // to the anonymous migration object.
                            Settings settings = StoreBox.create(BaseApplication.this, Settings.class);
                            settings.setLastRoutinesUpdateTime(Instant.ofEpochMilli(0));

                        }
                        return version;
                    }
                }).build();

        // Later calls to Realm.getDefaultInstance, such as the one in AccountFragment's logout,
        // open the store with this configuration.
        Realm.setDefaultConfiguration(config);

        // Only the email permission is requested from Facebook.
        final Permission[] permissions = new Permission[] {
                Permission.EMAIL,
        };
        final SimpleFacebookConfiguration configuration = new SimpleFacebookConfiguration.Builder()
                .setAppId(getString(R.string.facebook_app_id))
                .setNamespace("manflowyoga")
                .setPermissions(permissions)
                .build();

        SimpleFacebook.setConfiguration(configuration);

        AndroidThreeTen.init(this);

        Once.initialise(this);

        UpdateService.startActionUpdate(BaseApplication.this, false);

        // Kept in a final local because inside the Runnable a plain this would be the Runnable,
        // not the application.
        final Context appContext = this;

        // Alarm scheduling runs on its own thread so that onCreate, on the main thread, does not
        // wait for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                WakefulIntentService.scheduleAlarms(new UpdateServiceAlarmListener(), appContext, true);
            }
        }).start();
    }

    /**
     * Scans the columns in order and returns the index of the first one whose name matches
     * exactly, or -1 when none does.
     */
    private long getIndexForProperty(Table table, String name) {
        for (int i = 0; i < table.getColumnCount(); i++) {
            if (table.getColumnName(i).equals(name)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Joins the literal chunks into one string, and each call returns the same content.
     */
    public static String getPublicKey() {
        return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAsyzHgpvHuC/ZBUILzY3V" +
                "W/dfkARD4xARzqk5jhI2ircz6GVHJAMwFSEz0k6hyms0gZQ/lbHPL1LoqIFP" +
                "fHf1LJyWAZYrZ98Uux1qVPNC191tOSbUMCiPuyiK9wQwuG2eeav5zSG7LGi2" +
                "FWbhOLqzTnmg3lYtF10zyLNSPtK0b6TxoBHuC7iDIyYoLT0GMfdk7P/h9fqX" +
                "k9f3GIKX6kpsvm6o0YvFpXo6Zsl4rnV55m0Jc4u5HMvDGHtMp7ziyvjx5oFo" +
                "oOnUCtTtWnvQ03Z00nRW6wxiYwxtWSiZuBIaT0G8bhBYrIgjP793c41YOw2s" +
                "iNBQf4EbCGyoDw0XtOwVyQIDAQAB";
    }
}
