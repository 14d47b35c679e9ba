package app.activation.model;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import app.cms.data.CmsDatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Class that extends application class to get the application context and application variables
 */
public class MainApplication extends Application {

    /**
     * Process-wide state. It lives only as long as the app process and is shared by every screen.
     */
    public static ArrayList<Subscriber> subscribers = new ArrayList<>();
    public static ArrayList<CollectionRecord> collections = new ArrayList<>();
    public static Context appContext;
    public static ArrayList<Agent> agents = new ArrayList<>();
    public static ArrayList<String> pendingIds = new ArrayList<>();

    public static void enableResend(String id) {
        // appContext must be set before this runs, because the helper is looked up through it.
        CmsDatabaseHelper dbHelper = CmsDatabaseHelper.getInstance(MainApplication.appContext);
        // A null query is passed to the search. Every returned subscriber must have a non-null id,
        // because equals is called on it.
        // Read into the static list, so the subscriber marked below is the one the screens hold.
        subscribers = dbHelper.searchSubscribers(null);
        for (Subscriber subscriber : subscribers) {
            Log.e("enableresend", "enableresend");
            if (subscriber.getSubscriberId().equals(id)) {
                Log.e("enableresend", "enableresend" + id);
                subscriber.setDone(true);
                // Only the first subscriber with a matching id is marked.
                break;
            }
        }
    }

    /**
     * Acts only on the static subscribers list, keeping the entries whose done flag is false.
     */
    public static void removeDoneSubscribers() {
        Iterator<Subscriber> iter = subscribers.iterator();
        while (iter.hasNext()) {
            Subscriber subscriber = iter.next();
            if (subscriber.isDone())
                iter.remove();            // Safe way to remove while iterating
        }
    }

    public static HashMap<String, Boolean> resendFlags = new HashMap<>();

    public static Subscriber currentSubscriber = null;
    /**
     * Starts as an empty Agent, so it is non-null until something reassigns it.
     */
    public static Agent currentAgent = new Agent();

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }
}
