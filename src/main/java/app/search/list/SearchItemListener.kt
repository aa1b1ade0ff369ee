/*
 * Receives the entity of a search result the user tapped.
 */
package app.search.list

import app.model.search.SearchEntity

interface SearchItemListener {

    fun onItemSelected(entity: SearchEntity)
}
