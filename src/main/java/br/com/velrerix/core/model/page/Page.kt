package br.com.velrerix.core.model.page

import br.com.velrerix.models.News

/** One page of the news list: its items and where it stands (number 0 is the first page). */
class Page(val items: List<News>, val meta: PageMeta)

class PageMeta(val number: Long, val offset: Long, val limit: Long, val totalCount: Long, val hasNext: Boolean)
