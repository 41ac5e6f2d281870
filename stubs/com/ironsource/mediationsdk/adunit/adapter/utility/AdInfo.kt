// Stand-in for IronSource's ad info.
package com.ironsource.mediationsdk.adunit.adapter.utility

class AdInfo
