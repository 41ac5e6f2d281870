// Stand-in for an in-app messaging library's dismiss kinds (messaging.DismissType).
package messaging

enum class DismissType { AUTO }
