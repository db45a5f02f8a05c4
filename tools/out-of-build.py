#!/usr/bin/env python3
"""Writes README's list of the first commit's files that are still out of the build (not in sources.txt),
grouped by why, at the end of README.md. Run from the project's root: python3 tools/out-of-build.py"""
import os, re, subprocess
FIRST = 'a474661'
listed = set()
for line in open('sources.txt'):
    line = line.split('#')[0].strip()
    if line:
        listed.add(line)
def inbuild(f):
    return any(f == l or f.startswith(l.rstrip('/') + '/') for l in listed)
files = subprocess.run(['git', 'ls-tree', '-r', '--name-only', FIRST, 'src/main/java'], capture_output=True, text=True).stdout.split()
REASONS = [  # (path prefix, why); the first that matches
    ('com/zalvomex/core/domain', 'not compiling yet: use cases'),
    ('com/zalvomex/core/designsystem', 'not compiling yet: design system'),
    ('com/zalvomex/core/ui', 'not compiling yet'),
    ('com/zalvomex/sync/utils', 'not compiling yet: settings getters'),
    ('com/zalvomex/core', 'not compiling yet: data layer'),
    ('com/zalvomex/model', 'not compiling yet: data layer'),
    ('com/zalvomex/calendar', 'not compiling yet: sync and servers'),
    ('com/zalvomex/sync', 'not compiling yet: sync and servers'),
    ('com/zalvomex/websocket', 'not compiling yet: sync and servers'),
    ('com/zalvomex/update', 'not compiling yet: sync and servers'),
    ('com/zalvomex/licenceConverter', 'not compiling yet: sync and servers'),
    ('hu/', 'not compiling yet: sync and servers'),
    ('microsoft/', 'not compiling yet: sync and servers'),
    ('com/zalvomex/ledstrip', 'not compiling yet: devices'),
    ('com/pelrotro', 'not compiling yet: devices'), ('com/renvivex', 'not compiling yet: devices'),
    ('com/brarovex', 'not compiling yet: devices'), ('com/ys', 'not compiling yet: devices'),
    ('com/zenvarel', 'not compiling yet: devices'), ('com/example', 'not compiling yet: devices'),
    ('com/philips', 'not compiling yet: devices'),
    ('com/zalvomex/feature/main', 'not compiling yet: meeting-room panel'),
    ('com/zalvomex/feature/loopmeeting', 'not compiling yet: meeting-room panel'),
    ('com/zalvomex/feature/new_meeting', 'not compiling yet: meeting-room panel'),
    ('com/zalvomex/feature/view_schedule', 'not compiling yet: meeting-room panel'),
    ('com/zalvomex/feature/multi', 'not compiling yet: meeting-room panel'),
    ('com/zalvomex/feature/nfc_register', 'not compiling yet: meeting-room panel'),
    ('com/zalvomex/navigation', 'not compiling yet: meeting-room panel'),
    ('com/zalvomex/MainLMActivity', 'not compiling yet: meeting-room panel'),
    ('com/zalvomex/MainActivityViewModel', 'not compiling yet: meeting-room panel'),
    ('com/zalvomex/feature', 'not compiling yet: setup and settings screens'),
    ('com/zalvomex/ui/LaunchActivity', 'not compiling yet: program start'),
    ('com/zalvomex/ui/MigrateDbActivity', 'not compiling yet: program start'),
    ('com/zalvomex/ui', 'not compiling yet: older Java screens'),
    ('com/zalvomex/adapter', 'not compiling yet: older Java screens'),
    ('no/sollelia/player/MainActivity', 'not compiling yet: older Java screens'),
    ('no/sollelia/player/TestActivity', 'not compiling yet: older Java screens'),
    ('no/sollelia/player/WebActivity', 'not compiling yet: older Java screens'),
    ('no/sollelia/player/BaseActivity', 'not compiling yet: older Java screens'),
    ('no/sollelia/player/KioskPreference', 'not compiling yet: older Java screens'),
    ('no/sollelia/player/TimePreference', 'not compiling yet: older Java screens'),
    ('', 'not compiling yet: program start and web player'),
]
SPECIAL = {
    'androidx/viewpager/R.java': 'generated: the R of the viewpager AAR, written from its R.txt by tools/android-prepare.sh',
    'com/zalvomex/BootWorker.java': 'one class twice: BootWorker.kt is the one built',
    'no/sollelia/player/LockedActivity.java': 'one class twice: LockedActivity.kt is the one built (the generated component injects its fields)',
    'com/renvivex/sdk/InternalScreenShotHelper.java': "nothing calls it; it needs the vendor SDK's internal classes",
    'com/zenvarel/app/ScreenControlManager.java': 'nothing calls it; it calls SurfaceControl.screenshot(int,int), which API 35 does not have',
    'com/zalvomex/NiaApplication_ComponentTreeDeps.java': "only Hilt's annotation processor reads it",
}
for f in ('core/database/dao/VisitHistoryDao.kt', 'core/database/dao/VisitHistoryDao_Impl.kt',
          'core/database/DaosModule_ProvidesVisitHistoryDaoFactory.java',
          'core/data/repository/OfflineFirstVisitResourceRepository.kt',
          'core/data/repository/OfflineFirstVisitResourceRepository_Factory.java'):
    SPECIAL['com/zalvomex/' + f] = ('the visit-history chain: its table was dropped in schema 8 (MIGRATION_7_8), '
                                    'nothing binds it, and its _Impl was made for an older Room')
for f in ('core/data/model/NetworkMeetingResource.kt', 'core/data/model/NetworkRoom.kt'):
    SPECIAL['com/zalvomex/' + f] = 'mappers to network models that the tree does not have; nothing calls them'
for f in ('core/network/fake/FakeNiaNetworkDataSource_Factory.java', 'core/network/di/HiltWrapper_NetworkModule.java',
          'core/network/di/HiltWrapper_FlavoredNetworkModule.java'):
    SPECIAL['com/zalvomex/' + f] = 'generated for network modules that the tree does not have; nothing registers them'
PREFIXES = [
    ('com/zalvomex/core/designsystem/glass/', 'nothing calls it; it uses TextAutoSize, which needs Compose foundation 1.8 (the build has 1.7.6)'),
    ('com/zalvomex/core/designsystem/RoomState.2.kt', 'the same functions as CommonComponents, whose forms the callers use'),
    ('com/zalvomex/core/designsystem/RoomState.3.kt', 'the same functions as CommonComponents, whose forms the callers use'),
    ('com/zalvomex/core/designsystem/RoomState.4.kt', 'the same functions as CommonComponents, whose forms the callers use'),
    ('com/zalvomex/core/designsystem/RoomState.6.kt', "compiler-made restart wrappers that call the compiler's mangled names"),
    ('com/zalvomex/feature/main/MainScreen.6.kt', 'another version of the main screen: it declares MainScreen again, with a parameter list that neither MainScreenRoute nor the view model reaches (MainScreen.kt holds the one they reach)'),
    ('com/zalvomex/feature/main/MainScreen.11.kt', 'another version of the main screen: it declares MainScreen again, with a parameter list that neither MainScreenRoute nor the view model reaches (MainScreen.kt holds the one they reach)'),
    ('com/zalvomex/feature/main/MainScreenKt.4.kt', 'nothing calls its GradientBackgroundContent, which calls MainScreen in the form of a version the tree does not have (its ActivationDialog is built, moved to ActivationDialog.kt)'),
    ('com/zalvomex/feature/main/ScreenSaverFl', "an older screen-saver countdown of the main view model: file-private or called by nothing, and it assigns a Boolean to the view model's interaction flow; the view model's screenSaver does this work"),
    ('com/zalvomex/feature/loopmeeting/ui/RoomState.6.kt', "compiler-made restart wrappers that call the compiler's mangled names"),
    ('com/zalvomex/feature/server_setup/ServerSetupScreenKt.kt', "a compiler-made holder of the screen's lambdas: nothing reads it, and Kotlin's compiler makes a class of that name for ServerSetupScreen.kt"),
]
PREFIXES += [
    ('androidx/compose/material3/adaptive/', 'a copy of part of material3-adaptive-layout (not served here): nothing calls it, and its PaneExpansionState is in that library'),
    ('okio/', "a build tool's synthetic outline class: nothing calls it, and it names a kotlinx-coroutines internal class"),
    ('com/zalvomex/SyncManager.java', 'an older copy of what CalendarSyncEngine and CalendarSyncManager do; those are built'),
    ('com/zalvomex/sync/status/WorkManagerSyncManager', "left from the app's template: nothing binds it, and the repositories have no sync calls for it"),
    ('com/zalvomex/sync/status/SyncStatus', "left from the app's template: nothing binds it, and the repositories have no sync calls for it"),
    ('com/zalvomex/sync/workers/SyncWorker', "left from the app's template: the SyncWorker class is not in the tree, the component has no module for it, and nothing schedules it"),
    ('com/zalvomex/websocket/WebSocket', 'the oldest set of central events: they override toConfig(UpdateConfigObject), which the base class no longer has, and nothing uses them (websocket/lm and websocket/loopvisit are built)'),
]
groups = {}
for f in files:
    rel = f[len('src/main/java/'):]
    if inbuild(rel):
        continue
    base = rel.rsplit('/', 1)[-1]
    if base.startswith('ComposableSingletons') or '$' in base:
        groups.setdefault("compiler-made classes copied into the tree: Kotlin's compiler makes them itself, so they would clash", []).append(rel)
        continue
    if not os.path.exists('src/main/java/' + rel):
        if re.search(r'\.\d+\.(kt|java)$', rel):
            continue  # a piece, whose lines now stand in its file
        why = 'removed: its lines stand in the file of the same name without "Kt" (MainScreen.kt)' if rel.endswith('Kt.kt') else 'removed'
    elif rel in SPECIAL:
        why = SPECIAL[rel]
    elif any(rel.startswith(pre) for pre, _ in PREFIXES):
        why = next(w for pre, w in PREFIXES if rel.startswith(pre))
    elif rel.endswith('/R.java'):
        why = "generated: aapt writes this package's R from src/main/res with the same ids (res/values/public.xml)"
    else:
        why = next(w for p, w in REASONS if rel.startswith(p))
    groups.setdefault(why, []).append(rel)
out = []
for why in sorted(groups):
    out.append(f'- {why}:')
    for rel in groups[why]:
        out.append(f'  - `{rel}`')
MARK = 'Made by `python3 tools/out-of-build.py`.\n'
readme = open('README.md').read()
open('README.md', 'w').write(readme[:readme.index(MARK) + len(MARK)] + '\n' + '\n'.join(out) + '\n')
