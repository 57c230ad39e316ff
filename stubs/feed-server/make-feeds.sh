#!/bin/bash
# Part of the feed-server STAND-IN (see FeedServer.java): lays out the publisher's date-named panchang
# feed files for one day by copying date-free templates, so the app finds "today's" files.
#
#   make-feeds.sh TEMPLATES DIR [YYYY-MM-DD]      (default: today)
#
# TEMPLATES (e.g. src/test/resources/feeds-templates) → DIR (e.g. a copy of src/test/resources/feeds):
#   summary.txt        → panchang/summary/lanvomex_summaryDD-MM-YYYY.txt
#   daily.txt          → panchang/daily/DD-MM-YYYY.txt
#   festival_year.txt  → panchang/festivals/MM-YYYY.txt              (top festivals)
#   festival_month.txt → panchang/festivals/festival<Month>.txt      (monthly festivals, e.g. festivalDecember.txt)
#   grehchal.txt       → panchang/grehchal/grehchalMM-YYYY.txt
#   auspicious.txt     → panchang/auspicious/auspiciousMM-YYYY.txt
# Placeholders replaced in every file, for that day (C locale, English names):
#   DD-MM-YYYY → 17-12-2026   YYYY-MM-DD → 2026-12-17   WDnn → weekday of day nn of the month (Thursday)
#   MONTH → December   MON → Dec   MAAH → दिसंबर   YYYY → 2026
set -euo pipefail
export LC_ALL=C

if [ $# -lt 2 ] || [ $# -gt 3 ]; then
	echo "usage: $0 TEMPLATES DIR [YYYY-MM-DD]" >&2
	exit 2
fi
tpl=$1
dir=$2
day=${3:-$(date +%Y-%m-%d)}
if ! [[ $day =~ ^[0-9]{4}-[0-9]{2}-[0-9]{2}$ ]] || ! date -d "$day" >/dev/null 2>&1; then
	echo "make-feeds: not a date (YYYY-MM-DD): $day" >&2
	exit 2
fi

Y=$(date -d "$day" +%Y)
M=$(date -d "$day" +%m)
D=$(date -d "$day" +%d)
MONTH=$(date -d "$day" +%B)
MON=$(date -d "$day" +%b)
HINDI=(जनवरी फरवरी मार्च अप्रैल मई जून जुलाई अगस्त सितंबर अक्टूबर नवंबर दिसंबर)
MAAH=${HINDI[$((10#$M - 1))]}

subst=(-e "s|DD-MM-YYYY|$D-$M-$Y|g" -e "s|YYYY-MM-DD|$Y-$M-$D|g")
for n in $(seq -w 1 31); do
	if wd=$(date -d "$Y-$M-$n" +%A 2>/dev/null); then
		subst+=(-e "s|WD$n|$wd|g")
	fi
done
subst+=(-e "s|MONTH|$MONTH|g" -e "s|MON|$MON|g" -e "s|MAAH|$MAAH|g" -e "s|YYYY|$Y|g")

copy() { # template target
	mkdir -p "$(dirname "$dir/$2")"
	sed "${subst[@]}" "$tpl/$1" > "$dir/$2"
	echo "make-feeds: $dir/$2"
}
copy summary.txt "panchang/summary/lanvomex_summary$D-$M-$Y.txt"
copy daily.txt "panchang/daily/$D-$M-$Y.txt"
copy festival_year.txt "panchang/festivals/$M-$Y.txt"
copy festival_month.txt "panchang/festivals/festival$MONTH.txt"
copy grehchal.txt "panchang/grehchal/grehchal$M-$Y.txt"
copy auspicious.txt "panchang/auspicious/auspicious$M-$Y.txt"
