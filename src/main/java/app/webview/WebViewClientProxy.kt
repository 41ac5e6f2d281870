package app.webview

/** The WebView client whose events go to Dart through [api]. */
class WebViewClientProxy(val api: WebViewClientApi)
