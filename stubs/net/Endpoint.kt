// Stand-in for a network library's endpoint (net.Endpoint).
package net

class Endpoint(val scheme: Enum<*>)
