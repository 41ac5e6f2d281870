// Stand-in for a widget library's text view helper (text.TextViewHelper).
package text

import android.widget.TextView

class TextViewHelper(val textView: TextView?)
