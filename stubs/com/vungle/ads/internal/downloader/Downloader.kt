// Stand-in for minified classes of the Vungle SDK's downloader (p_2, d_2).
package com.vungle.ads.internal.downloader

class p_2

class d_2 : stub.Reached()
