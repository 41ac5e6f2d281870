// Stand-in for a minified ad SDK interface (yads.kf1) with no members called.
package yads

interface kf1
