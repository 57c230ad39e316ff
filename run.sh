#!/usr/bin/env bash
# Starts the app under Robolectric at SplashActivity, with the feed server stand-in serving FEEDS,
# and prints each screen it reaches. With a name and a birth date it fills the welcome form.
# Usage: ./run.sh FEEDS [NAME DD-MM-YYYY]
set -euo pipefail
feeds=$(cd "${1:?usage: ./run.sh FEEDS [NAME DD-MM-YYYY]}" && pwd)
cd "$(dirname "$0")"
mvn -q -B test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false -Dfeeds="$feeds" \
	-Dname="${2:-}" -Dbirth="${3:-}" 2>&1 | grep -v "^\[Robolectric\] WARN"
