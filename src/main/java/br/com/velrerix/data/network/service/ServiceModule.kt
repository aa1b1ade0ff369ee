/*
 * Registers a Koin module that builds one shared ApiClient and exposes each API service interface
 * as a singleton created from it, so injection sites receive ready service instances.
 */
package br.com.velrerix.data.network.service

import app.network.ApiClient
import org.koin.dsl.module

val apiModules = module {
    // The base URL comes from the Koin property "api.base.url" and falls back to the literal
    // default when that property is not set; single creates the client once per container, on
    // first request.
    single { ApiClient(baseUrl = getProperty("api.base.url", "https://www.service.example")) }
    // Every service line resolves this same ApiClient, so all services share one base URL.
    single { get<ApiClient>().createService(GeneralService::class.java) }
   single { get<ApiClient>().createService(CellService::class.java) }
   single { get<ApiClient>().createService(DonationService::class.java) }
   single { get<ApiClient>().createService(SubgroupService::class.java) }
   single { get<ApiClient>().createService(NomenclatureService::class.java) }
   single { get<ApiClient>().createService(NewsService::class.java) }
   single { get<ApiClient>().createService(DownloadService::class.java) }
   single { get<ApiClient>().createService(ShareService::class.java) }
   single { get<ApiClient>().createService(TermsOfUseService::class.java) }
   single { get<ApiClient>().createService(DallatixService::class.java) }
   single { get<ApiClient>().createService(SmallGroupService::class.java) }
   single { get<ApiClient>().createService(EventService::class.java) }
   single { get<ApiClient>().createService(UserService::class.java) }
   single { get<ApiClient>().createService(FeelingService::class.java) }
   single { get<ApiClient>().createService(BibleService::class.java) }
}
