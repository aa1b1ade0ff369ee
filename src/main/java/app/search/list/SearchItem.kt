/*
 * Wraps one SearchEntity for binding into a result row.
 */
package app.search.list

import app.model.search.SearchEntity

class SearchItem(
    val entity: SearchEntity
)
