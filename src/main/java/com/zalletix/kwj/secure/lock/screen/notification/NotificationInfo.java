package com.zalletix.kwj.secure.lock.screen.notification;

import android.app.PendingIntent;
import android.graphics.drawable.Drawable;

/**
 * The Class NotificationInfo.
 */
public class NotificationInfo {

    /** The title. */
    private String title = null;

    /** The message. */
    private String message = null;

    /** The package name. */
    private String packageName = null;

    /** The icon drawable. */
    private Drawable iconDrawable = null;

    /** The pendingIntent. */
    private PendingIntent pi = null;

    // Constructor
    /**
     * Instantiates a new notification info.
     */
    public NotificationInfo() {

    }

    /**
     * Instantiates a new notification info.
     * 
     * @param _title
     *            the _title
     * @param _message
     *            the _message
     * @param _packageName
     *            the _package name
     * @param _iconDrawable
     *            the _icon drawable
     * @param _pi 
     */
    public NotificationInfo(String _title, String _message, String _packageName, Drawable _iconDrawable, PendingIntent _pi) {
        // Every field may be null. The no-argument constructor leaves all of them null, and the
        // getters return them as stored.
        this.title = _title;
        this.message = _message;
        this.packageName = _packageName;
        this.iconDrawable = _iconDrawable;
        this.pi = _pi;
    }

    /**
     * Sets the notification title.
     * 
     * @param __title
     *            the new notification title
     */
    public void setNotificationTitle(String __title) {
        // Setter names differ from the getters, e.g. getTitle pairs with setNotificationTitle. The
        // icon has no setter, so it can only be set through the constructor.
        this.title = __title;
    }

    /**
     * Sets the notification message.
     * 
     * @param __message
     *            the new notification message
     */
    public void setNotificationMessage(String __message) {
        this.message = __message;
    }

    /**
     * Sets the package name.
     * 
     * @param __packageName
     *            the new package name
     */
    public void setPackageName(String __packageName) {
        this.packageName = __packageName;
    }

    /**
     * Sets the pending intent.
     * 
     * @param __pendingIntent
     *            the new pending intent
     */

    public void setPendingIntent(PendingIntent __pendingIntent) {
        this.pi = __pendingIntent;
    }

    /**
     * Gets the title.
     * 
     * @return the title
     */
    public String getTitle() {
        return this.title;
    }

    /**
     * Gets the package name.
     * 
     * @return the package name
     */
    public String getPackageName() {
        return this.packageName;
    }

    /**
     * Gets the message.
     * 
     * @return the message
     */
    public String getMessage() {
        return this.message;
    }

    /**
     * Gets the icon drawable.
     * 
     * @return the icon drawable
     */
    public Drawable getIconDrawable() {
        return this.iconDrawable;
    }

    /**
     * Gets the pending intent
     * 
     * @return the pendingIntent
     */
    public PendingIntent getPendingIntent() {
        return this.pi;
    }

    /**
     * Clear all variavles
     */
    public void invalidate() {
        // After this, every getter returns null. The adapter then shows the entry with empty text
        // and no icon.
        this.title = null;
        this.message = null;
        this.packageName = null;
        this.iconDrawable = null;
        this.pi = null;
    }

}
