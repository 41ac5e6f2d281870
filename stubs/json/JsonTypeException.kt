// Stand-in for a JSON library's type error (json.JsonTypeException).
package json

class JsonTypeException(message: String, val code: Int) : RuntimeException(message)
