package app.sdk

/** Handed to the Vungle SDK's start. */
interface SdkInitCallback
