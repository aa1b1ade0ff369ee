/*
 * Builds the news view model from the application and two container-resolved use cases for news
 * and news categories.
 */
package br.com.velrerix.presentation.di

import br.com.velrerix.presentation.news.list.NewsViewModel
import org.koin.core.definition.Definition

val NewsViewModelDefinition: Definition<NewsViewModel> = {
    NewsViewModel(
        application = get(),
        fetchNews = get(),
        newsCategoriesUseCase = get(),
    )
}
