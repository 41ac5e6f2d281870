// Stand-in for a minified Cronet callback type (org.chromium.net.c_2).
package org.chromium.net

interface c_2
