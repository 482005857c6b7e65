package com.braririo.app.data.permissions

import com.braririo.old_core.app.CoreManager

class PermissionsImpl : CoreManager.Permissions
