// Stand-in for AppMetrica's plug-in error details.
package io.appmetrica.analytics.plugins

class PluginErrorDetails
