package br.com.velrerix.domain.model.base

import app.model.paging.Page

/** A page of a list under the name the sermon and download view models give it. */
typealias PagedList<T> = Page<T>
