/*
 * Declares one Koin module of mapper singletons that turn data between network, local table,
 * presentation and entity shapes. Some definitions build their dependency chains inline with
 * constructors, so those inner objects are private copies. Others pull registered singletons with
 * get(), so those instances are shared across consumers. Koin creates each single lazily on first
 * resolution, so the order of definitions inside the block does not matter.
 */
package br.com.velrerix.data.di

import app.common.data.base.mapper.DelegatingMapper
import app.common.data.base.mapper.MoreDownloadsMapper
import app.mapper.download.DownloadCategoryMapper
import app.mapper.download.DownloadFolderContentMapper
import app.mapper.download.DownloadFolderMapper
import app.mapper.download.DownloadMapper
import app.mapper.feeling.FeelingRequestMapper
import app.mapper.feeling.FeelingResponseMapper
import app.mapper.feeling.TestimonyResponseMapper
import app.mapper.paged.MetaResponseMapper
import app.mapper.paged.PagedListResponseMapper
import bridetor.BrideTorMapper
import bridetor.BrideTorResponseMapper
import dallatix.DallatixCategoryMapper
import dallatix.DallatixMediaProgressMapper
import dallatix.DallatixPlayRequestMapper
import dallatix.DallatixResponseMapper
import dallatix.DallatixSeriesResponseMapper
import app.mapper.smallgroup.SmallGroupMapper
import app.common.data.remote.profile.mapper.ProfileMapper
import app.common.data.remote.profile.mapper.ProfileSummaryMapper
import app.shared.core.data.local.mapper.SearchTableToEntityMapper
import app.shared.core.data.local.mapper.SearchToTableMapper
import br.com.velrerix.presentation.creditcard.mapper.CreditCardUIToEntityMapper
import br.com.velrerix.presentation.creditcard.mapper.SelectedCardToEntityMapper
import org.koin.dsl.module

internal val mapperModules = module {
    single { DownloadCategoryMapper() }
    // The nested DownloadCategoryMapper here is a fresh object, not the single registered on the
    // line above.
    single { DownloadMapper(MoreDownloadsMapper(DownloadCategoryMapper())) }
    single {
        // Each inner mapper is constructed inline, so none of them is the registered
        // DownloadMapper, DownloadCategoryMapper or DallatixMediaProgressMapper single.
        DallatixResponseMapper(
            DelegatingMapper(DownloadMapper(MoreDownloadsMapper(DownloadCategoryMapper()))),
            DelegatingMapper(DownloadCategoryMapper()),
            DelegatingMapper(DallatixMediaProgressMapper())
        )
    }
    single {
        // This builds its own DallatixResponseMapper chain instead of reusing the single above, so
        // the two hold separate instances. A constructor change in that chain must be made in both
        // places.
        DallatixSeriesResponseMapper(
            MoreDownloadsMapper(DownloadCategoryMapper()),
            PagedListResponseMapper(
                MetaResponseMapper(),
                MoreDownloadsMapper(
                    DallatixResponseMapper(
                        DelegatingMapper(DownloadMapper(MoreDownloadsMapper(DownloadCategoryMapper()))),
                        DelegatingMapper(DownloadCategoryMapper()),
                        DelegatingMapper(DallatixMediaProgressMapper())
                    )
                )
            )
        )
    }
    single { SmallGroupMapper() }
    single { DallatixPlayRequestMapper() }
    single { DallatixCategoryMapper() }
    single { ProfileMapper() }
    single { ProfileSummaryMapper() }
    single { CreditCardUIToEntityMapper() }
    single { SelectedCardToEntityMapper() }
    single { DallatixMediaProgressMapper() }
    single { DownloadFolderMapper() }
    // get() resolves the registered singletons, so this mapper shares its DownloadMapper and
    // DownloadFolderMapper with every other consumer that resolves them.
    single { DownloadFolderContentMapper(get<DownloadMapper>(), get<DownloadFolderMapper>()) }
    single { BrideTorResponseMapper() }
    single { BrideTorMapper() }
    // TestimonyResponseMapper is declared further down, and lazy resolution finds it anyway. If
    // that definition is removed, this fails when first resolved at runtime, not at compile time.
    single { FeelingResponseMapper(get<BrideTorResponseMapper>(), get<TestimonyResponseMapper>()) }
    single { FeelingRequestMapper(get<BrideTorMapper>()) }
    single { TestimonyResponseMapper() }
    single { SearchTableToEntityMapper() }
    single { SearchToTableMapper() }
}
