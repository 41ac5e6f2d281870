package app.webview

/** The pigeon API of the WebView client, sending through [registrar]. */
class WebViewClientApi(val registrar: ProxyRegistrar)
