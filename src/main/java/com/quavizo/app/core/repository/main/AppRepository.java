package com.quavizo.app.core.repository.main;

import com.quavizo.app.core.repository.BaseRepository;

/**
 * The repository of AppViewModel, which loads nothing beyond the base's calls.
 */
public class AppRepository extends BaseRepository {
}
