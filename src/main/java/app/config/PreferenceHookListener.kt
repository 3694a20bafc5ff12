package app.config

/**
 * Handed to [Config.init] with the app's preference store.
 */
interface PreferenceHookListener
