/*
 * A lead entry with a title and a count; the three subclasses carry the same two values and differ
 * only by type.
 */
package app.checkout

sealed class LeadItem(val title: String, val count: Int) {
    class NumberLead(title: String, count: Int):LeadItem(title,count)
    class TextLead(title: String, count: Int): LeadItem(title,count)

    class ValueLead(title: String, count: Int):LeadItem(title,count)

}
