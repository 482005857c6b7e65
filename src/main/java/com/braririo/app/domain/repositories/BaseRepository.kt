package com.braririo.app.domain.repositories

abstract class BaseRepository
